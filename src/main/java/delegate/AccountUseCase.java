/*
 * Normalises user input into a tenant code and looks up tenants through TenantRepository.
 * getValidTenantCode does its parsing inside Single.fromCallable, so a malformed input arrives as
 * an error on the Single rather than as a thrown exception.
 */
package delegate;

import android.net.Uri;

import com.dorvitro.common.account.domain.entities.Tenant;
import com.dorvitro.common.account.domain.entities.TenantType;

import java.util.Locale;

import app.repository.TenantRepository;
import io.reactivex.Single;

/**
 * Looks up the tenants that a code the user typed stands for.
 */
public class AccountUseCase {
    private final TenantRepository tenantRepository;

    public AccountUseCase(TenantRepository tenantRepository) {
        this.tenantRepository = tenantRepository;
    }

    /**
     * The tenant code of what the user typed: the code itself, or the first label of a tenant
     * domain or URL ("acme.groupware.example" gives "acme"). Fails for text that is no code.
     */
    public Single<String> getValidTenantCode(String userInput) {
        return Single.fromCallable(() -> {
            // Null input is treated as empty text, which then fails the pattern check below.
            String text = userInput == null ? "" : userInput.trim();
            String host = Uri.parse(text).getHost();
            String code = (host == null ? text : host).split("[./]", -1)[0].toLowerCase(Locale.US);
            // The code must start with a lowercase letter or digit and may hold only lowercase
            // letters, digits and hyphens.
            if (!code.matches("[a-z0-9][a-z0-9-]*")) {
                throw new IllegalArgumentException("Malformed tenant code: " + userInput);
            }
            return code;
        });
    }

    /**
     * The tenant whose domain is {@code tenantUrl}, of the given type.
     */
    public Single<Tenant> getTenant(String tenantUrl, TenantType tenantType) {
        return tenantRepository.getTenant(tenantUrl, tenantType);
    }
}
