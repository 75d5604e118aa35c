/*
 * Drives the screen that shows a pending login-approval request: it fills the device and tenant
 * labels from a RequestQuadaRexViewState, keeps the inquiry button in step with the editor text,
 * and sends actions to the dispatcher. A lifecycle observer added at construction saves the
 * activity window's soft input mode on create and puts it back on destroy. show() must run once to
 * attach the app bar menu, the text listener and the click handler, and then it dispatches the
 * start actions. After that, render() is called with each new state and picks one of four
 * branches.
 */
package com.dorvitro.common.account.main.login.approval.request

import clicks.bindClick

import android.view.View
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.text2.TextWatcherAdapter
import app.util.AppInfo
import app.util.TextUtil2
import app.util.ToastUtils
import app.view.binding.CommonAppBarEditorBinding

import com.dorvitro.common.account.presentation.login.approval.request.viewstate.ViewStateType

import contacts.action.ActionOnCreateView
import contacts.action.InquiryAction
import contacts.action.StartPushRegistration

import contract.RequestQuadaRexDispatcher
import request.RequestLoginApprovalView

import resources.Dimens
import resources.Strings

import common.CommonStrings

import quadarex.viewstate.RequestQuadaRexViewState

import ui.dialog.HostDialogFragment

import kotlin.properties.Delegates

class RequestQuadaRexViewImpl(
    private val fragment: Fragment,
    private val binding: CommonAppBarEditorBinding,
    private val dispatcher: RequestQuadaRexDispatcher
) : RequestLoginApprovalView {

    /**
     * Delegates.notNull makes a read before the observer's onCreate throw IllegalStateException,
     * so onDestroy depends on onCreate having stored a value first.
     */
    private var oldSoftInputMode: Int by Delegates.notNull()

    private val defaultSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN

    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            // run returns its last expression, so the stored value is the mode read before
            // adjust-pan was applied.
            oldSoftInputMode = fragment.requireActivity().window.run {
                val oldMode = attributes.softInputMode
                setSoftInputMode(defaultSoftInputMode)

                oldMode
            }
        }

        override fun onDestroy(owner: LifecycleOwner) {
            fragment.requireActivity().window.setSoftInputMode(oldSoftInputMode)
        }
    }

    enum class MenuItem {
        TENANT_PROFILE
    }

    /**
     * addObserver brings the observer up to the lifecycle's current state, so onCreate still runs
     * if the fragment is already created.
     */
    init {
        fragment.lifecycle.addObserver(lifecycleObserver)
    }

    override fun getView(): View {
        return binding.root
    }

    /**
     * Each call adds another text watcher and menu item, so calling it more than once duplicates
     * them.
     */
    override fun show() {
        initAppBar()
        showBottomText()
        observeEditor()
        bindInquiryButton()
        dispatcher.dispatch(ActionOnCreateView.INSTANCE)
        dispatcher.dispatch(StartPushRegistration)
    }

    /**
     * INITIAL draws nothing; REQUEST_ERROR only re-enables the button disabled on tap, so the user
     * can retry.
     */
    fun render(viewState: RequestQuadaRexViewState) {
        when (viewState.type) {
            ViewStateType.INITIAL -> {
                // no-op
            }

            ViewStateType.LOADED -> {
                showLoaded(viewState)
            }

            ViewStateType.REQUEST_ERROR -> {
                onRequestError()
            }

            ViewStateType.ERROR -> {
                showError()
            }
        }
    }

    private fun showLoaded(viewState: RequestQuadaRexViewState) {
        binding.valueText.text = makeTenantLabel(viewState)
        binding.labelText.text = viewState.deviceName
        binding.subtitleText.text = viewState.deviceId
        binding.descriptionText.text = viewState.osName
    }

    private fun onRequestError() {
        setInquiryEnabled(true)
    }

    /**
     * A tenant with name "Alpha" and nickname "dev" gives "Alpha(dev)"; a null or empty nickname
     * gives "Alpha"; a null tenant gives an empty string.
     */
    private fun makeTenantLabel(
        viewState: RequestQuadaRexViewState
    ): String {
        val tenantName = viewState.approvalTenant?.name ?: ""
        // The length check treats a null nickname and an empty one the same way.
        val tenantNickName = if ((viewState.approvalTenant?.nickName?.length ?: 0) > 0) {
            viewState.approvalTenant?.nickName ?: ""
        } else {
            ""
        }

        val tenantLabel = if (tenantNickName.isEmpty()) {
            "$tenantName"
        } else {
            "$tenantName($tenantNickName)"
        }
        return tenantLabel
    }

    private fun initAppBar() {
        binding.appBar.apply {
            hideLeftBtnAndShiftTitle()
            hideExtraView()
            val iconSize = context.resources.getDimension(Dimens.appBarIconSize).toInt()
            // The tenant menu is added only when both AppInfo flags are false.
            if (!AppInfo.isConnectorApp && !AppInfo.isIntuneApp) {
                addMenu(
                    "",
                    iconSize,
                    "TENANT_PROFILE_TAG",
                    false,
                    MenuItem.TENANT_PROFILE
                ) {
                    showTenantPauseDialog()
                }
            }
        }
    }

    private fun showTenantPauseDialog() {
        // Showing a dialog on a destroyed FragmentManager would throw, so the tap is ignored
        // instead.
        if (fragment.childFragmentManager.isDestroyed) {
            return
        }
        val dialog = HostDialogFragment()
        dialog.show(fragment.childFragmentManager, HostDialogFragment::class.java.simpleName)
    }

    private fun showBottomText() {
        binding.bottomText.text =
            String.format(
                TextUtil2.getString(Strings.bottomGuideFormat),
                AppInfo.userAgentAppName
            )
    }

    private fun bindInquiryButton() {
        binding.buttonInquiry.bindClick {
            // 문의하기
            val editable = binding.editor.text
            // Whitespace-only text sends nothing, but the text that is sent is not trimmed. The
            // button is disabled before dispatch so repeated taps cannot queue a second inquiry.
            if (editable.trim().isNotEmpty()) {
                setInquiryEnabled(false)
                binding.root.post {
                    // toString runs only when the posted runnable executes, so it reads the
                    // editor's contents at that moment.
                    dispatcher.dispatch(InquiryAction(editable.toString()))
                }
            }
        }
    }

    private fun setInquiryEnabled(enabled: Boolean) {
        binding.buttonInquiry.isEnabled = enabled
    }

    private fun observeEditor() {
        binding.editor.addTextChangedListener(object : TextWatcherAdapter() {
            // Typing while a request is pending re-enables the button, because this listener
            // ignores request state.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // 에디터 변경시 문의하기버튼 활성/비활성
                setInquiryEnabled(s?.trim()?.isNotEmpty() ?: false)
            }
        })
    }

    private fun showError() {
        ToastUtils.showToast(CommonStrings.errorMessage)
    }
}
