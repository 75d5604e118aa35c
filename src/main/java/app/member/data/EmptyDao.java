package app.member.data;

import androidx.room.Dao;

/**
 * Dao
 * - data access object
 * <p>
 * sql을 활용하여 local 데이터에 접근해 데이터를 처리하는 인터페이스
 */
@Dao
public interface EmptyDao {
}
