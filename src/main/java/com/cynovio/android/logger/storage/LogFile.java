package com.cynovio.android.logger.storage;

import androidx.annotation.NonNull;

import com.cynovio.android.logger.LogData;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 로그를 담고 있는 파일
 */
class LogFile extends ObjectsFile<LogData> {

    private static final long serialVersionUID = 1405924571445849579L;

    /**
     * 로그 파일을 생성한다.
     *
     * @param pathName 로그 파일을 저장할 경로
     */
    LogFile(@NonNull String pathName) {
        super(pathName);
    }

    /**
     * 로그 파일에 저장된 로그를 읽어온다.
     *
     * @return 로그 파일에 저장된 로그 리스트
     * @throws IOException            파일 읽는 중 오류가 발생할 경우
     * @throws ClassNotFoundException 객체의 클래스를 알 수 없을 경우
     */
    @NonNull
    List<LogData> getLogs() throws IOException, ClassNotFoundException {
        // After the first read this returns the parent's cached list itself, so later calls do not
        // reread the file.
        return getObjects();
    }

    /**
     * 로그를 파일에 추가한다.
     *
     * @param logs   추가할 로그 리스트
     * @param append 기존 파일의 로그에 추가할지 여부
     * @throws IOException            로그 파일을 기록하는데 실패한 경우
     * @throws ClassNotFoundException 객체의 클래스를 알 수 없을 경우
     */
    void appendLogs(@NonNull List<LogData> logs, boolean append) throws IOException, ClassNotFoundException {
        // When append is false, or the file does not exist yet, the file is rewritten and holds
        // only these logs.
        appendObjects(logs, append);
    }

    /**
     * 로그 파일을 생성한다.
     *
     * @param file 로그 파일
     */
    LogFile(@NonNull File file) {
        super(file.getAbsolutePath());
    }
}
