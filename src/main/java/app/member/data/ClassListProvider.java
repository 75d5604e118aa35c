/*
 * Supplies an immutable empty list of classes; the class also implements EmptyDao, which declares
 * no methods.
 */
package app.member.data;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public final class ClassListProvider implements EmptyDao {

    @NonNull
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList(); //아무것도 없는 리스트 반환
    }
}
