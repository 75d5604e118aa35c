/*
 * Shows a dialog that lists account items passed in as arguments, fetches login info and approval
 * state for each one, and reports the user's pick to a listener. newInstance stores the list in
 * the arguments bundle. onCreateView binds the views, builds the adapter and then loads the items,
 * in that order, because loadAccountItems does nothing while the adapter is null. Each item
 * becomes a Single that zips its login info with its approval flag. These are merged and collected
 * into one list on the main thread, then handed to the adapter in one call. The fragment and the
 * adapter each hold the listener, so whichever exists first is given it.
 */
package switchaccount.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.account.view.AccountViewHolder;
import app.login.session.LoginSession;
import app.thread.scheduler.MainThreadScheduler;

import com.dorvitro.entity.LoginInfo;
import com.dorvitro.login.ui.fragment.account.model.AccountItem;
import com.dorvitro.login.ui.fragment.account.viewholder.AccountViewHolderStyleSet;
import com.dorvitro.repository.RepositoryProvider;

import interactor.AccountInteractor;
import rx.DisposableBag;
import quadarex.usecase.QuadaRexInteractor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dagger.android.support.AndroidSupportInjection;
import res.IdResources;
import res.LayoutRes;

public class SelectAccountDialogFragment extends DialogFragment {
    /**
     * Tag shared by show and dismissExisting, so an earlier instance can be found and dismissed
     * before a new one appears.
     */
    private static final String DIALOG_FRAGMENT_TAG = "select_account_dialog_fragment";
    /**
     * Bundle key for the parcelable list written by newInstance and read back by
     * loadArgumentItems.
     */
    private static final String EXTRA_ACCOUNT_ITEMS = "extra_account_items";
    /**
     * Null until setupAdapter runs from onCreateView, which is why loadAccountItems and
     * showWithListener check it first.
     */
    private AccountAdapter adapter;
    /**
     * Built in onCreate by initInteractor, before any view exists; loadAccountItem uses it for
     * every item.
     */
    private AccountInteractor accountInteractor;
    private View confirmButton;
    /**
     * Holds the load subscription so onDestroy can cancel a fetch that is still running.
     */
    private DisposableBag disposables = new DisposableBag();
    private View emptyView;
    /**
     * Package-visible so that SelectAccountDialogInjector can assign it; loadAccountItem calls its
     * isApprovalEnabled for each item.
     */
    QuadaRexInteractor eventLogger;
    /**
     * May be set before or after the view is created, so both showWithListener and setupAdapter
     * pass it on to the adapter.
     */
    private SelectAccountListener listener;
    private RecyclerView recyclerView;

    /**
     * Outcome callbacks: onCancel comes from the cancel button, and a row click calls one of the
     * other two depending on whether the item is valid.
     */
    public interface SelectAccountListener {
        void onCancel();

        void onAccountIdSelected(String tenantId);

        void onAccountItemSelected(AccountItem accountItem);
    }

    /**
     * Binds account items through AccountViewHolder using the fixed style set from setupAdapter.
     * Clicks are dropped until setListener has run.
     */
    private class AccountAdapter extends RecyclerView.Adapter {
        private SelectAccountListener listener;
        private List<AccountItem> items = new ArrayList();
        private Set<AccountViewHolderStyleSet> styles;

        public AccountAdapter(Set<AccountViewHolderStyleSet> set) {
            this.styles = set;
        }

        /**
         * A valid item is passed whole. An item marked invalid, such as one that went through
         * onLoadFailed, is reported only by its tenant id.
         */
        private void onItemClicked(AccountItem accountItem, View view) {
            if (this.listener != null) {
                if (accountItem.isValid()) {
                    this.listener.onAccountItemSelected(accountItem);
                } else {
                    this.listener.onAccountIdSelected(accountItem.getTenantId());
                }
            }
        }

        public void setListener(SelectAccountListener selectAccountListener) {
            this.listener = selectAccountListener;
        }

        /**
         * Keeps the given list reference rather than a copy, then redraws every row.
         */
        public void setItems(List<AccountItem> list) {
            this.items = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            List<AccountItem> list = this.items;
            // A null or empty list both give zero rows, so the adapter works before any load
            // finishes.
            if (list == null || list.isEmpty()) {
                return 0;
            }
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            AccountItem accountItem = this.items.get(i);
            ((AccountViewHolder) viewHolder).bind(accountItem, null, i == getItemCount() - 1);
            // The value 8 is View.GONE, so every row hides its action view.
            viewHolder.itemView.findViewById(IdResources.itemActionView).setVisibility(8);
            // The lambda captures this row's item, and each rebind replaces the listener, so a
            // recycled view reports its current item.
            viewHolder.itemView.setOnClickListener(view -> onItemClicked(accountItem, view));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Every row uses the same holder type, so the view type argument plays no part.
            return AccountViewHolder.create(viewGroup, this.styles);
        }
    }

    /**
     * Looks the dialog up by its shared tag. dismissAllowingStateLoss lets this run even after the
     * activity has saved its state.
     */
    public static void dismissExisting(FragmentActivity fragmentActivity) {
        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(DIALOG_FRAGMENT_TAG);
        if (fragment != null && (fragment instanceof DialogFragment)) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    private AccountItem bindAccountItem(AccountItem accountItem, Map.Entry<LoginInfo, Map<String, String>> entry, boolean approved) {
        LoginInfo loginInfo = entry.getKey();
        accountItem.setName(loginInfo.getMemberName());
        accountItem.setProfileUrl(String.format("https://%s%s", new Object[]{loginInfo.getTenantDomain(), loginInfo.getMemberProfileUrl()}));
        accountItem.setValid(true);
        accountItem.setValidationCheckCompleted(true);
        accountItem.setNeedApproval(!approved);
        return accountItem;
    }

    private void initInteractor() {
        // The interactor gets both the repository's login service and the repository itself.
        LoginSession accountRepository = new RepositoryProvider().getAccountRepository();
        this.accountInteractor = new AccountInteractor(accountRepository.getLoginService(), accountRepository);
    }

    private void loadArgumentItems() {
        // Without arguments nothing is loaded and the list stays empty.
        if (getArguments() != null) {
            loadAccountItems(getArguments().getParcelableArrayList(EXTRA_ACCOUNT_ITEMS));
        }
    }

    private void setupAdapter() {
        // These three styles are applied to every row this adapter creates.
        HashSet hashSet = new HashSet();
        hashSet.add(AccountViewHolderStyleSet.SHOW_CHECKED);
        hashSet.add(AccountViewHolderStyleSet.DIM_DELETE_BUTTON_OF_ACTIVATED_ITEM);
        hashSet.add(AccountViewHolderStyleSet.ACTIVE_ITEM_NOT_CLICKABLE);
        this.adapter = new AccountAdapter(hashSet);
        this.recyclerView.setAdapter(this.adapter);
        SelectAccountListener selectAccountListener = this.listener;
        // Passes on a listener that showWithListener set before the view existed.
        if (selectAccountListener != null) {
            this.adapter.setListener(selectAccountListener);
        }
    }

    private void bindViews(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(IdResources.recyclerView);
        this.emptyView = view.findViewById(IdResources.emptyView);
        // The empty view stays hidden even when the list has no items.
        this.emptyView.setVisibility(View.GONE);
        // The field named confirmButton holds the cancelButton view, and clicking it reports
        // onCancel.
        this.confirmButton = view.findViewById(IdResources.cancelButton);
        this.confirmButton.setOnClickListener(clicked -> onCancelClicked(clicked));
    }

    private void onCancelClicked(View view) {
        SelectAccountListener selectAccountListener = this.listener;
        if (selectAccountListener != null) {
            selectAccountListener.onCancel();
        }
    }

    private void onItemsLoaded(List list) {
        // Receives the whole loaded list at once, on the main thread.
        this.adapter.setItems(list);
    }

    public static SelectAccountDialogFragment newInstance(List<AccountItem> list) {
        Bundle bundle = new Bundle();
        // The items are copied into an ArrayList because the bundle only stores ArrayList
        // instances.
        bundle.putParcelableArrayList(EXTRA_ACCOUNT_ITEMS, new ArrayList(list));
        SelectAccountDialogFragment selectAccountDialogFragment = new SelectAccountDialogFragment();
        selectAccountDialogFragment.setArguments(bundle);
        return selectAccountDialogFragment;
    }

    private void loadAccountItems(List<AccountItem> list) {
        // Skips loading until setupAdapter has run, because the result goes straight to the
        // adapter.
        if (this.adapter != null) {
            // toList waits for every item's Single to finish, and observeOn moves the result to
            // the main thread before the adapter is touched. Because each Single turns its own
            // error into an invalid item, one failed account does not drop the rest. An empty
            // input yields an empty list.
            this.disposables.add(Observable.fromIterable(list).map(accountItem -> loadAccountItem(accountItem)).flatMap(single -> toObservableSource(single)).toList().observeOn(MainThreadScheduler.mainThread()).subscribe(loadedItems -> onItemsLoaded((List) loadedItems)));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // Injects dependencies, including eventLogger, before the superclass runs; initInteractor
        // then builds the interactor.
        AndroidSupportInjection.inject(this);
        super.onCreate(bundle);
        initInteractor();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle bundle) {
        Dialog dialog = super.onCreateDialog(bundle);
        // Lets a tap outside the dialog cancel it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = layoutInflater.inflate(LayoutRes.selectAccountDialog, viewGroup);
        bindViews(view);
        setupAdapter();
        // Must follow setupAdapter, or loadAccountItems would skip because the adapter is still
        // null.
        loadArgumentItems();
        return view;
    }

    @Override
    public void onDestroy() {
        // Disposes the bag once; a later load would not be tracked.
        if (!this.disposables.isDisposed()) {
            this.disposables.dispose();
        }
        super.onDestroy();
    }

    public void showWithListener(Context context, SelectAccountListener selectAccountListener) {
        // The context must be a FragmentActivity, or the cast throws.
        FragmentActivity fragmentActivity = (FragmentActivity) context;
        // Removes any dialog already shown under the same tag, so only one is visible.
        dismissExisting(fragmentActivity);
        show(fragmentActivity.getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);
        this.listener = selectAccountListener;
        AccountAdapter accountAdapter = this.adapter;
        // show only commits a transaction, so the adapter may not exist yet; in that case
        // setupAdapter hands the listener over later.
        if (accountAdapter != null) {
            accountAdapter.setListener(selectAccountListener);
        }
    }

    private AccountItem mapLoadedItem(AccountItem accountItem, Pair pair) {
        // pair.first is the login-info entry and pair.second the Boolean approval flag, matching
        // the order the zip builds.
        return bindAccountItem(accountItem, (Map.Entry) pair.first, ((Boolean) pair.second).booleanValue());
    }

    private static AccountItem onLoadFailed(AccountItem accountItem, Throwable throwable) {
        // Keeps the item's existing data but marks it invalid and checked; the error itself is
        // dropped.
        accountItem.setValid(false);
        accountItem.setValidationCheckCompleted(true);
        return accountItem;
    }

    // Combines the account's login info with its approval state; a failure marks the item invalid.
    private Single loadAccountItem(AccountItem accountItem) {
        // Pair::new puts the login info first and the approval flag second. If either source
        // fails, zip fails, and onErrorReturn turns that into the invalid item.
        return Single.zip(this.accountInteractor.fetchLoginInfo(accountItem.getDomain(), accountItem.getTenantName(), accountItem.getSessionKey(), accountItem.getSessionValue(), accountItem.getLoginType(), false), this.eventLogger.isApprovalEnabled(accountItem.getTenantId(), accountItem.getMemberId()), Pair::new).map(pair -> mapLoadedItem(accountItem, pair)).onErrorReturn(throwable -> onLoadFailed(accountItem, throwable));
    }

    private static ObservableSource toObservableSource(Single single) {
        // Lets flatMap merge the per-item Singles as observables.
        return single.toObservable();
    }
}
