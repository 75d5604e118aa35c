/*
 * Fragment that shows either a bundled open-source license page or a remote service URL in a
 * WebView. newInstance stores the title and URL in the arguments. onViewCreated finds the WebView
 * and attaches clients that toggle a loading view and drive a progress bar. onStart then reads the
 * URL and loads content, relying on the lifecycle having run onViewCreated first to set webView.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pridalio.android.toastappbase.log.BaseLog;

import resource.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class WebPageFragment extends Fragment {
    public static WebPageFragment newInstance(String title, String url) {
        WebPageFragment f = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("key_title", title);
        args.putString("key_url", url);
        f.setArguments(args);
        return f;
    }

    /**
     * Shows the given view while a page is loading and hides it when the page has finished.
     */
    private static class PageLoadingClient extends WebViewClient {
        /**
         * Held weakly so this client, owned by the WebView, does not keep the loading view alive;
         * each callback checks for null before using it.
         */
        private final WeakReference<View> viewRef;

        /*package*/ PageLoadingClient(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (null != viewRef.get()) {
                viewRef.get().setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (null != viewRef.get()) {
                viewRef.get().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reports the loading progress to the given progress bar and hides it when loading is complete.
     */
    private static class ProgressChromeClient extends WebChromeClient {
        private final WeakReference<ProgressBar> progressRef;

        /*package*/ ProgressChromeClient(ProgressBar tracker) {
            progressRef = new WeakReference<>(tracker);
            // WebChromeClient reports progress on a 0 to 100 scale, so the bar's maximum is
            // matched to it.
            progressRef.get().setMax(100);  // the upper bound of progress bar!
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressRef.get().setProgress(newProgress);
            // At 100 the load is complete and the bar is hidden; a value such as 40 only moves the
            // bar to 40 of 100.
            if (newProgress == 100) {
                progressRef.get().setVisibility(View.GONE);
            }
        }
    }

    WebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_page, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle args = getArguments();
        // The URL chooses the content: the fixed license scheme loads a raw resource, an address
        // under the service prefix loads remotely, and any other URL loads nothing.
        String url = args.getString("key_url");

        if ("scheme://opensourcelicense".equals(url)) {
            InputStream is = getResources().openRawResource(R.raw.open_source_license);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            try {
                int b;
                //noinspection NestedAssignment
                while (-1 != (b = is.read())) {
                    os.write(b);
                }
                // Loads the collected bytes as an HTML string instead of a URL; on an IOException
                // only a warning is logged and nothing is loaded.
                webView.loadData(os.toString(), "text/html", "UTF-8");
            } catch (IOException e) {
                BaseLog.w(e.getMessage());
            }
        } else if (url.startsWith("https://service.example")) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both helper clients get views from this fragment's layout, so page start and finish
        // toggle the loading view and progress updates move the progress bar.
        webView.setWebViewClient(new PageLoadingClient(view.findViewById(R.id.loading_view)));
        webView.setWebChromeClient(new ProgressChromeClient(view.findViewById(R.id.progress_bar)));
    }
}
