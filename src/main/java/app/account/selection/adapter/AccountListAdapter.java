/*
 * Adapter for the login screen's stored-account list. It holds its own copy of the items, which
 * setItems replaces wholesale with a full refresh, and getItems hands out copies. Each row's text
 * comes from an AccountModel with its status mapped to a string resource. A row tap reports the
 * model to ItemListener.onRetryClick.
 */
package app.account.selection.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.approval.api.AccountModel;
import app.approval.api.Identifiable;

import com.dorvitro.common.account.domain.entities.AccountStatus;
import com.dorvitro.connector.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored accounts of the login screen, each with its name, tenant and status; tapping one asks
 * to sign in to it again.
 */
public class AccountListAdapter extends RecyclerView.Adapter<AccountListAdapter.AccountViewHolder> {

    public interface ItemListener {
        void onRetryClick(AccountModel accountModel);

        void onDeleteClick(AccountModel accountModel);
    }

    private final ItemListener listener;
    private final List<Identifiable> items = new ArrayList<>();

    public AccountListAdapter(ItemListener listener) {
        this.listener = listener;
    }

    public void setItems(List<Identifiable> newItems) {
        items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public List<Identifiable> getItems() {
        // Returns a copy, so callers cannot change what the adapter shows except through setItems.
        return new ArrayList<>(items);
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account_selection, parent, false);
        return new AccountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        // Every item must be an AccountModel; any other Identifiable fails this cast at bind time.
        AccountModel model = (AccountModel) items.get(position);
        // For example, name "Kim" and tenant "Sales" show as "Kim (Sales)".
        holder.nameText.setText(model.getName() + " (" + model.getTenantName() + ")");
        holder.statusText.setText(statusText(model.getStatus()));
        holder.itemView.setOnClickListener(v -> listener.onRetryClick(model));
    }

    private static int statusText(AccountStatus status) {
        switch (status) {
            case VALID:
                return R.string.account_status_valid;
            case NEED_APPROVAL:
                return R.string.account_status_need_approval;
            case TENANT_PAUSE:
                return R.string.account_status_tenant_pause;
            default:
                // Every status not listed above shows as invalid.
                return R.string.account_status_invalid;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class AccountViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView statusText;

        AccountViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so later binds reuse them.
            nameText = itemView.findViewById(R.id.accountNameText);
            statusText = itemView.findViewById(R.id.accountStatusText);
        }
    }
}
