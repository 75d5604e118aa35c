package com.cynovio.android.logger.storage;

import androidx.annotation.NonNull;

import java.util.AbstractQueue;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 로그 파일 큐
 */
class LogFileDeque extends AbstractQueue<LogFile> implements Deque<LogFile> {

    /**
     * Re-sorted by last-modified time, oldest first, after every insert through addFirst, addLast
     * and offer. First and last mean least and most recently modified; files of equal time keep
     * insertion order. Duplicates are not filtered.
     */
    private LinkedList<LogFile> files;

    /**
     * 로그 파일 큐를 생성한다.
     *
     * @param collection 파일 리스트
     */
    LogFileDeque(@NonNull Collection<? extends LogFile> collection) {
        files = new LinkedList<>(collection);
        sortFiles();
    }

    LogFileDeque() {
        files = new LinkedList<>();
    }

    private void sortFiles() {
        Collections.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
    }

    /**
     * 큐의 마지막에 로그 파일을 추가한다.
     *
     * @param logFile 로그 파일
     * @return 추가되었으면 true
     */
    @Override
    public boolean offerLast(LogFile logFile) {
        addLast(logFile);
        return true;
    }

    /**
     * 큐에서 로그 파일 하나를 가져온다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile poll() {
        // Returns null when empty.
        return files.poll();
    }

    /**
     * 큐에 로그 파일을 스택으로 추가한다.
     *
     * @param logFile 로그 파일
     */
    @Override
    public void push(LogFile logFile) {
        // push goes through addFirst, so the re-sort decides where the file ends up.
        addFirst(logFile);
    }

    /**
     * 큐의 첫 로그 파일을 가져온다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile pollFirst() {
        return files.pollFirst();
    }

    /**
     * 큐의 마지막 로그 파일을 가져온다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile pollLast() {
        return files.pollLast();
    }

    /**
     * 큐에서 로그 파일 하나를 삭제한다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile pop() {
        return removeFirst();
    }

    /**
     * 큐에서 로그 파일 하나를 삭제한다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile removeFirst() {
        // Throws NoSuchElementException when empty, unlike pollFirst, which returns null.
        return files.removeFirst();
    }

    /**
     * 큐에서 마지막 로그 파일을 삭제한다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile removeLast() {
        return files.removeLast();
    }

    /**
     * 큐의 첫번째 로그 파일을 가져온다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile getFirst() {
        return files.getFirst();
    }

    /**
     * 내림차순으로 로그 파일들을 순회하는 객체를 반환한다.
     *
     * @return iterator
     */
    @NonNull
    @Override
    public Iterator<LogFile> descendingIterator() {
        return files.descendingIterator();
    }

    /**
     * 큐의 첫번째에 로그 파일을 추가한다.
     *
     * @param logFile 로그 파일
     */
    @Override
    public void addFirst(LogFile logFile) {
        // The re-sort moves the file to its last-modified position, so it need not stay first.
        files.addFirst(logFile);
        sortFiles();
    }

    /**
     * 큐의 마지막 로그 파일을 가져온다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile getLast() {
        return files.getLast();
    }

    /**
     * 큐의 마지막에 로그 파일을 추가한다.
     *
     * @param logFile 로그 파일
     */
    @Override
    public void addLast(LogFile logFile) {
        // The re-sort moves the file to its last-modified position, so it need not stay last. Adding
        // a path that is already present leaves two entries.
        files.addLast(logFile);
        sortFiles();
    }

    /**
     * 로그 파일들을 순회하는 객체를 반환한다.
     *
     * @return iterator
     */
    @NonNull
    @Override
    public Iterator<LogFile> iterator() {
        // Iterates oldest first by last-modified time, the only order the deque keeps.
        return files.iterator();
    }

    /**
     * 큐의 첫번째 로그 파일을 가져온다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile peek() {
        return files.peek();
    }

    /**
     * 큐의 마지막에 로그 파일을 추가한다.
     *
     * @param logFile 로그 파일
     * @return 추가 성공 여부
     */
    @Override
    public boolean offer(LogFile logFile) {
        // LinkedList.offer always returns true, so this never returns false.
        if (files.offer(logFile)) {
            sortFiles();
            return true;
        }
        return false;
    }

    /**
     * 지정된 로그 파일을 큐에서 삭제한다.
     *
     * @param o 로그 파일
     * @return 삭제 성공 여부
     */
    @Override
    public boolean removeFirstOccurrence(Object o) {
        return files.removeFirstOccurrence(o);
    }

    /**
     * 지정된 로그 파일을 큐에서 삭제한다.
     *
     * @param o 로그 파일
     * @return 삭제 성공 여부
     */
    @Override
    public boolean removeLastOccurrence(Object o) {
        return files.removeLastOccurrence(o);
    }

    /**
     * 큐의 첫번째 로그 파일을 가져온다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile peekFirst() {
        return files.peekFirst();
    }

    /**
     * 큐의 로그 파일 개수를 반환한다.
     *
     * @return 로그 파일 개수
     */
    @Override
    public int size() {
        return files.size();
    }

    /**
     * 큐의 첫번째에 로그 파일을 추가한다.
     *
     * @param logFile 로그 파일
     * @return 추가 성공 여부
     */
    @Override
    public boolean offerFirst(LogFile logFile) {
        // Goes through addFirst, so the file lands in sorted position, not necessarily at the
        // front.
        addFirst(logFile);
        return true;
    }

    /**
     * 큐의 마지막 로그 파일을 가져온다.
     *
     * @return 로그 파일
     */
    @Override
    public LogFile peekLast() {
        return files.peekLast();
    }
}
