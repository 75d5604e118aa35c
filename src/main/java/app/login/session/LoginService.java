/*
 * Login contract: for a domain, id, password and login type, it returns a Single of one pair, the
 * LoginInfo and a string map, meant for the IO scheduler.
 */
package app.login.session;

import com.dorvitro.entity.LoginInfo;
import com.dorvitro.entity.LoginType;

import io.reactivex.annotations.SchedulerSupport;
import io.reactivex.Single;

import java.util.Map;

public interface LoginService {
    @SchedulerSupport(SchedulerSupport.IO)
    Single<Map.Entry<LoginInfo, Map<String, String>>> login(String domain,
                                                            String id,
                                                            String password,
                                                            LoginType type);
}
