/*
 * Renders tenant selection states into a RecyclerView list, an empty-state text, dialogs and
 * toasts, and turns taps into intents sent through the shared dispatcher. initialize wires the
 * list and the help button and then asks for the current user; render is then fed each
 * TenantSelectionViewState. Row taps, the help button and dialog confirmation all go out through
 * the same dispatcher.
 */
package tenant.selection.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvitro.common.account.presentation.tenant.selection.model.TenantModel;

import java.util.ArrayList;
import java.util.List;

import app.error.mapper.ErrorMapper;
import app.util.ToastUtils;
import app.view.binding.AccountBottomListBinding;
import dialog.MessageDialog;
import dialog.MessageDialogs;
import input.HideLoadingAction;
import selection.ContactsConsumer;
import selection.FetchAccountsIntent;
import selection.LoadCurrentUserIntent;
import selection.ShowLoadingEvent;
import tenant.input.EventConsumer;
import tenant.selection.TenantSelectionViewState;

/**
 * 테넌트 선택 뷰: one row per tenant (name and domain); a tap picks the tenant.
 */
public class TenantSelectionViewImpl implements TenantSelectionView {
    private final Fragment fragment;
    private final AccountBottomListBinding binding;
    private final EventConsumer<ContactsConsumer> dispatcher;
    private final ErrorMapper errorMapper;
    /**
     * One adapter lives for the whole view, so setItems replaces rows in place instead of swapping
     * adapters.
     */
    private final TenantAdapter adapter = new TenantAdapter();

    public TenantSelectionViewImpl(Fragment fragment, AccountBottomListBinding binding,
                                   EventConsumer<ContactsConsumer> dispatcher, ErrorMapper errorMapper) {
        this.fragment = fragment;
        this.binding = binding;
        this.dispatcher = dispatcher;
        this.errorMapper = errorMapper;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    @Override
    public void initialize() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.bottomView.setOnHelpSupportClickListener(v -> dispatcher.accept(new ShowLoadingEvent()));
        // Sent last, after the list and button are wired, so the request only goes out once the
        // screen can show its answer.
        dispatcher.accept(new LoadCurrentUserIntent());
    }

    public void render(TenantSelectionViewState state) {
        // A null state is ignored rather than clearing the screen.
        if (state == null) {
            return;
        }
        switch (state.getType()) {
            case LOADED:
                adapter.setItems(state.getTenantModels());
                // The count is read after setItems, so a null or empty tenant list shows the empty
                // text: 0 rows makes it VISIBLE, 3 rows GONE.
                binding.emptyText.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                break;
            case ALREADY_LOGGED_IN:
                showAlreadyLoggedIn(state.getAlreadyLoggedInTenantId(), state.getAlreadyLoggedInAlertMessage(),
                        state.isAlreadyLoggedInAlertConfirmOnly());
                break;
            case ERROR:
                ToastUtils.showShortToast(errorMapper.toMessage(state.getThrowable()));
                break;
            // LOADING and any other type leave the screen untouched, so the state's showLoading
            // flag has no effect here.
            default:
                break;
        }
    }

    private void showAlreadyLoggedIn(String tenantId, String message, boolean confirmOnly) {
        // A detached fragment has no context to build a dialog with, so the notice is dropped.
        if (fragment.getContext() == null) {
            return;
        }
        // Both dialog kinds get this one listener, which sends a HideLoadingAction carrying the
        // tenant id when OK is pressed.
        MessageDialog.OnConfirmListener confirm = () -> dispatcher.accept(new HideLoadingAction(tenantId));
        if (confirmOnly) {
            MessageDialog dialog = MessageDialogs.createDialogWithButton(fragment.getContext(), null, message,
                    android.R.string.ok, confirm);
            // Made non-cancelable so the single-button notice has to be answered with OK.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            MessageDialogs.createDialogWithTwoButtonsListener(fragment.getContext(), null, message,
                    android.R.string.ok, android.R.string.cancel, confirm).show();
        }
    }

    private class TenantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The adapter keeps its own copy of the models, so later changes to the list passed to
         * setItems do not reach the rows.
         */
        private final List<TenantModel> items = new ArrayList<>();

        void setItems(List<TenantModel> tenantModels) {
            items.clear();
            if (tenantModels != null) {
                items.addAll(tenantModels);
            }
            // The whole list is replaced, so every row is rebound.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // 16dp in pixels: at xhdpi density 2.0 this is 32px; the cast truncates, so density
            // 1.3 gives 20.8 and then 20.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TenantModel model = items.get(position);
            ((TextView) holder.itemView).setText(model.getTenantName() + "\n" + model.getTenantDomain());
            // The listener is set on every bind because rows are recycled; it captures this
            // position's model so a tap fetches accounts for the tenant shown.
            holder.itemView.setOnClickListener(v -> dispatcher.accept(new FetchAccountsIntent(model)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
