/*
 * Implements CountView over a layout binding. onCountChanged writes the formatted count into the
 * text view, binds the OK button, then dispatches InstanceHolder.INSTANCE. A click on OK
 * dispatches CountEvent.OkClicked through the same CountDispatcher, so both events reach one
 * dispatcher.
 */
package app.counter

import android.annotation.SuppressLint
import android.view.View
import app.approval.state.DeviceLimitedQuadaRexViewState
import app.core.holders.CountEvent
import app.core.holders.InstanceHolder
import app.core.holders.ServiceContract
import app.resources.ids.R
import app.view.binding.CountLayoutBinding
import clicks.bindClick
import com.dorvitro.common.account.presentation.login.approval.limit.viewstate.ViewStateType
import java.util.Locale

class CountPresenter(
    private val fragment: CountFragment,
    private val binding: CountLayoutBinding,
    private val dispatcher: CountDispatcher<ServiceContract>
) : CountView {

    override fun onCountChanged(count: Int) {
        render(count)
        dispatcher.dispatch(InstanceHolder.INSTANCE)
    }

    override fun getRootView(): View {
        return binding.root
    }

    private fun render(count: Int) {
        showCount(count)
        bindOkButton()
    }

    private fun bindOkButton() {
        val okButton = binding.btnOk
        // This runs on every onCountChanged, so the click handler is bound again each time a count
        // is rendered.
        okButton.bindClick { v ->
            onOkClicked(v)
        }
    }

    private fun onOkClicked(view: View) {
        dispatcher.dispatch(CountEvent.OkClicked)
    }

    @SuppressLint("StringFormatInvalid")
    private fun showCount(count: Int) {
        val countText = binding.countText
        val formatText = binding.root.context.getString(R.string.test)

        // The count becomes text before formatting, so it fills a string placeholder in the
        // resource text, and Locale.US keeps the formatting independent of the device locale.
        countText.text = String.format(
            Locale.US,
            formatText, "$count"
        )
    }

    fun renderState(viewState: DeviceLimitedQuadaRexViewState) {
        when (viewState.type) {
            ViewStateType.INITIAL -> {

            }
        }
    }
}
