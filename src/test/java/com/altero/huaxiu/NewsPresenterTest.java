/*
 * Calls NewsPresenter directly, with an Answers view whose data and failed fields receive its
 * callbacks. The first call runs while the stub server is up and expects a HelpCencerBean with
 * code 1 and at least one titled item. The second runs after the server is stopped and expects
 * only failed to be set.
 */
package com.altero.huaxiu;

import static com.altero.huaxiu.TestBackend.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.altero.huaxiu.view.bean.HelpCencerBean;
import com.altero.huaxiu.view.presenter.NewsPresenter;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/** A presenter call goes to the stand-in and comes back on the view's callback. */
@RunWith(RobolectricTestRunner.class)
public class NewsPresenterTest {

    @Test
    public void answerReachesTheViewAsItsBeanAndAFailureReachesOnFailed() {
        StubServer server = TestBackend.start();
        NewsPresenter presenter = new NewsPresenter();
        Answers view = new Answers();
        presenter.setView(view);

        presenter.onHelpCencer(new HashMap<>());
        waitFor(() -> view.data != null);
        // The view receives the answer as a plain object; the cast checks that it arrives already
        // parsed into the bean.
        HelpCencerBean bean = (HelpCencerBean) view.data;
        assertEquals(1, bean.getCode());
        assertTrue(bean.getData().size() > 0);
        assertNotNull(bean.getData().get(0).getTitle());
        assertNull(view.failed);

        server.stop();
        // Cleared so the null check below is about the second call, not the answer left over from
        // the first.
        view.data = null;
        presenter.onHelpCencer(new HashMap<>());
        waitFor(() -> view.failed != null);
        assertNull(view.data);
    }
}
