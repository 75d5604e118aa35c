package app.member.mapping;

import j$.util.function.Predicate$_CC;

import java.util.Map;
import java.util.function.Predicate;

/**
 * Matches organization-role map entries during stream anyMatch. The and, negate and or combinators
 * forward to the library helper's default implementations.
 */
public final class AdminRolePredicate implements Predicate {

    public final MemberMapper mapper;

    public AdminRolePredicate(MemberMapper mapper) {
        this.mapper = mapper;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // Any argument that is not a Map.Entry throws ClassCastException here.
        return MemberMapper.isAdminEntry(this.mapper, (Map.Entry) obj);
    }

}
