/*
 * Holds one member id, fixed at construction and returned as given.
 */
package member;

/**
 * The member id of the signed-in login of an account.
 */
public class MemberIdProvider {
    private final String memberId;

    public MemberIdProvider(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }
}
