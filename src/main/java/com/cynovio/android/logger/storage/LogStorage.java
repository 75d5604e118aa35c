package com.cynovio.android.logger.storage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cynovio.android.logger.LogBatch;

import java.io.IOException;

/**
 * 로그를 관리하는 저장소
 */
public interface LogStorage {

    /**
     * 저장소로부터 로그를 가져온다.
     * @return 가져온 로그(비어있으면 null)
     * @throws IOException 파일을 읽는데 실패한 경우
     * @throws ClassNotFoundException 객체의 클래스를 알 수 없을 경우
     */
    @Nullable
    LogBatch load() throws IOException, ClassNotFoundException;

    /**
     * 로그를 저장소에 저장한다.
     * @param logBatch 저장할 로그
     * @throws IOException 파일에 쓰기하지 못한 경우
     * @throws ClassNotFoundException 객체의 클래스를 알 수 없을 경우
     */
    void save(@NonNull LogBatch logBatch) throws IOException, ClassNotFoundException;

    /**
     * 로그를 저장소에서 삭제한다.
     * @param logBatch 삭제할 로그
     * @return 삭제된 경우 true
     */
    boolean delete(@NonNull LogBatch logBatch);
}
