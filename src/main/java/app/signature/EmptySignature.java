package app.signature;

import androidx.annotation.NonNull;

import app.image.load.b_2;

import java.security.MessageDigest;

/** 서명 추가 대상이 없는 {@link b_2} 구현체. */
public final class EmptySignature implements b_2 {

    /**
     * The constructor is private, so this is the only instance and identity comparison is enough.
     */
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {}

    /** 내용 없는 서명 정보 인스턴스. */
    @NonNull
    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    /**
     * Adds no bytes, leaving the digest exactly as it was.
     */
    @Override
    public void a(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @NonNull
    @Override
    public String toString() {
        return "EmptySignature";
    }
}
