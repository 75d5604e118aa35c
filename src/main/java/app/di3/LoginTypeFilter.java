/*
 * Adapts LoginCallbackImpl.isLoginTypeVisible to a Predicate, testing each LoginType against the
 * expected flag fixed at construction.
 */
package app.di3;

import com.dorvitro.entity.LoginType;

import java.util.function.Predicate;

public final class LoginTypeFilter implements Predicate<LoginType> {
    public final boolean expected;

    public LoginTypeFilter(boolean expected) {
        this.expected = expected;
    }

    @Override
    public boolean test(LoginType loginType) {
        return LoginCallbackImpl.isLoginTypeVisible(expected, loginType);
    }
}
