/*
 * Raw-typed Predicate that reports whether an organization-role map entry holds an admin role, by
 * passing it to MemberMapper.isAdminEntry with the mapper given at construction.
 */
package app.member.mapping;


import java.util.Map;
import java.util.function.Predicate;

public final class AdminRolePredicate implements Predicate {

    public final MemberMapper mapper;

    public AdminRolePredicate(MemberMapper mapper) {
        this.mapper = mapper;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The argument is cast to Map.Entry, so any input that is not an entry throws
        // ClassCastException.
        return MemberMapper.isAdminEntry(this.mapper, (Map.Entry) obj);
    }

}
