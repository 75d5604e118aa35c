/*
 * Hosts a counter screen whose UI lives in an injected CountView. Dagger fills the fields in
 * onAttach, onCreateView returns that view's root, and onViewCreated hands it the count stored in
 * the fragment arguments.
 */
package app.counter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class CountFragment : Fragment(), HasAndroidInjector {
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var view: CountView

    override fun androidInjector(): AndroidInjector<Any> = childFragmentInjector

    companion object {
        private const val KEY_COUNT = "KEY_COUNT"

        /**
         * The count travels in the arguments bundle, so newInstance(5) later leads onViewCreated
         * to call onCountChanged(5).
         */
        fun newInstance(count: Int): Fragment = CountFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_COUNT, count)
            }
        }

        fun getCount(arguments: Bundle): Int {
            return arguments.getInt(KEY_COUNT, 0)
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs first, before super.onAttach, so the view field is set before
        // onCreateView reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return view.getRootView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args: Bundle? = arguments
        // this.view means the injected CountView because the parameter shadows it; absent
        // arguments or an absent key both give 0.
        this.view.onCountChanged(args?.let { getCount(it) } ?: 0)
    }
}
