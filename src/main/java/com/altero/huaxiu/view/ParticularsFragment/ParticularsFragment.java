/*
 * Fetches one service's rich-text description and shows it in a WebView. onCreateView inflates the
 * layout and binds a NewsPresenter to this fragment as its view. It then requests the service info
 * with the id taken from the hosting activity. The presenter answers on onDataSuccess, which wraps
 * the returned HTML fragment in a full page and loads it. The other success slots do nothing, and
 * failures are only logged.
 */
package com.altero.huaxiu.view.ParticularsFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.altero.huaxiu.R;
import com.altero.huaxiu.model.base.IBaseView;
import com.altero.huaxiu.view.bean.ServiceInfoBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.util.HashMap;

/**
 * 详情界面: the details tab of ParticularsActivity. It shows the service's description (HTML) for
 * the "id" extra of the hosting activity.
 */
public class ParticularsFragment extends Fragment implements IBaseView<ServiceInfoBean, Object, Object, Object, Object, Object> {

    private WebView particularsfragment_web;
    private NewsPresenter newsPresenter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_particulars, container, false);
        particularsfragment_web = inflate.findViewById(R.id.particularsfragment_web);
        newsPresenter = new NewsPresenter();
        newsPresenter.setView(this);
        // The id is read from the hosting activity's intent, not from fragment arguments; if the
        // extra is missing, a null id goes into the request map.
        String id = getActivity().getIntent().getStringExtra("id");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        newsPresenter.onServiceInfo(map);
        return inflate;
    }

    @Override
    public void onDataSuccess(ServiceInfoBean data) {
        // Content is rendered only when the code is 1 and the content is non-null; otherwise the
        // WebView keeps whatever it showed before.
        if (data.getCode() == 1 && data.getData().getContent() != null) {
            // The viewport meta fits the page to the screen width with zooming disabled. The style
            // shrinks wide images to the page width and keeps their aspect ratio.
            String head = "<head>"
                    + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                    + "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>"
                    + "</head>";
            String html = "<html>" + head + "<body>" + data.getData().getContent() + "</body></html>";
            // With a null base URL the page has no real origin, so relative links and image paths
            // in the content have nothing to resolve against.
            particularsfragment_web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onDataSuccessTwo(Object data) {

    }

    @Override
    public void onDataSuccessThree(Object data) {

    }

    @Override
    public void onDataSuccessFour(Object data) {

    }

    @Override
    public void onDataSuccessFive(Object data) {

    }

    @Override
    public void onDataSuccessSis(Object data) {

    }

    @Override
    public void onFailed(String msg) {
        // A failure leaves the WebView blank and shows the user nothing; only the log records it.
        Log.e("sss", "详情加载失败: " + msg);
    }
}
