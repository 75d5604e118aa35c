/*
 * RecyclerView adapter for the main screen's account rows. setItems replaces the list without
 * notifying, so the caller must refresh the view. Status texts live in a separate map keyed by
 * Account, which setItems leaves alone, so a status stays with its account across list updates.
 * updateStatus returns the row that shows the account, or -1 when it is absent. Each bind reads
 * the account's user data fresh from the AccountManager.
 */
package adapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitro.connector.main.ui.main.AccountItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import account.AccountSyncItem;
import app.util.TextUtil2;

/**
 * The main screen's rows: one AccountItemView per synced account, titled with the account's user
 * name (and its sync status text while there is one), greyed out while its tenant is paused. A tap
 * on a row reports its account.
 */
public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {
    private final AccountManager accountManager;
    private final Consumer<Account> onAccountSelected;
    private final List<AccountSyncItem> items = new ArrayList<>();
    private final Map<Account, String> statusTexts = new HashMap<>();

    public AccountAdapter(AccountManager accountManager, Consumer<Account> onAccountSelected) {
        this.accountManager = accountManager;
        this.onAccountSelected = onAccountSelected;
    }

    public void setItems(List<AccountSyncItem> newItems) {
        items.clear();
        items.addAll(newItems);
    }

    public List<Account> getAccounts() {
        return AccountSyncItem.extractAccounts(items);
    }

    /**
     * The row of the account, or -1 when it is not listed.
     */
    public int getPosition(Account account) {
        // Scans linearly using Account.equals; the first matching row wins.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getAccount().equals(account)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sets (null or empty: clears) the status text of the account's row and returns the row.
     */
    public int updateStatus(Account account, String text) {
        if (TextUtil2.isEmpty(text)) {
            // Removing the entry keeps cleared texts out of the map; a row without an entry binds
            // with no status.
            statusTexts.remove(account);
        } else {
            statusTexts.put(account, text);
        }
        return getPosition(account);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountViewHolder(new AccountItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        AccountSyncItem item = items.get(position);
        Account account = item.getAccount();
        String userName = accountManager.getUserData(account, "USER_NAME");
        // The USER_NAME user data wins; an account without one is titled with its system account
        // name.
        String title = TextUtil2.isEmpty(userName) ? account.name : userName;
        String status = statusTexts.get(account);
        String profileUrl = profileUrl(account);

        AccountItemView view = (AccountItemView) holder.itemView;
        // The second argument is the title only while a status is shown, otherwise null. The
        // initial is the title's first character, e.g. "Kim" gives "K", and an empty title gives
        // an empty initial instead of throwing.
        view.bind(title, TextUtil2.isEmpty(status) ? null : title, status, profileUrl,
                title.substring(0, Math.min(1, title.length())), null, item.isPaused());
        // The listener is set on every bind, so a recycled view reports the account it now shows.
        view.setOnClickListener(clicked -> onAccountSelected.accept(account));
    }

    /**
     * PROFILE_URL is a path on the tenant's domain, e.g. "/profile/m1" gives
     * "https://example.com/profile/m1"; empty when the account has none.
     */
    private String profileUrl(Account account) {
        String path = accountManager.getUserData(account, "PROFILE_URL");
        String domain = accountManager.getUserData(account, "DOMAIN");
        // Both parts are required; if either is missing the url is empty.
        if (TextUtil2.isEmpty(path) || TextUtil2.isEmpty(domain)) {
            return "";
        }
        return String.format("https://%s%s", domain, path);
    }

    static final class AccountViewHolder extends RecyclerView.ViewHolder {
        AccountViewHolder(AccountItemView itemView) {
            super(itemView);
        }
    }
}
