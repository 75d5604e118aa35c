package login.registrar;

import push.PushRepository;

/**
 * The push registration that LoginComponent hands out.
 */
public interface LoginRegistrar extends PushRepository {
}
