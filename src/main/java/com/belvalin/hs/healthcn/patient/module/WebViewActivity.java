package com.belvalin.hs.healthcn.patient.module;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.belvalin.hs.healthcloud.common.WebViewFragment;
import com.belvalin.hs.healthcn.patient.PatientBaseActivity;
import com.belvalin.hs.healthcn.patient.R;
import com.belvalin.hs.healthcn.patient.account.AccountManager;
import com.belvalin.hs.healthcn.patient.entity.WebViewResponse;
import com.belvalin.hs.healthcn.patient.module.my.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's web screen: a WebViewFragment for the "url" extra, the page title in the title bar and,
 * when "share" is on, the favourite and share actions the server offers for the page.
 * ShareLauncher turns the share actions off unless asked; other launchers (links) get them.
 */
public class WebViewActivity extends PatientBaseActivity {

    WebViewFragment webViewFragment;
    String url;
    boolean shareEnabled;

    /** the server's favourite/share info for the page, null until it arrives */
    WebViewResponse pageInfo;
    boolean favorite;
    ImageView favoriteButton;
    String articleId;
    String rightButtonUrl;
    String title;

    @Override
    protected void initContentView() {
        super.initContentView();
        setContentView(R.layout.activity_webview);
        url = getIntent().getStringExtra("url");
        shareEnabled = getIntent().getBooleanExtra("share", true);

        webViewFragment = new WebViewFragment();
        webViewFragment.setUrl(url);
        webViewFragment.setTitleCallback(new TitleCallback(this));
        // The load callback's start rebuilds the title bar actions for the page.
        webViewFragment.setLoadCallback(new ToolbarRefreshCallback(this));
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, webViewFragment).commit();
    }

    /**
     * Drops the page's actions and, with sharing on, asks the server whether the page can be
     * favourited or shared; FavoriteInfoCallback adds the matching actions.
     */
    void refreshTitleBar() {
        titleBar.clearActions();
        favoriteButton = null;
        if (shareEnabled) {
            Map<String, String> params = new HashMap<>();
            params.put("articleurl", url);
            AccountManager.getInstance().checkCollectNews(params, new FavoriteInfoCallback(this));
        }
    }

    /**
     * isFavorite is the state before the toggle. A guest is sent to login first.
     */
    void toggleFavorite(boolean isFavorite) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (pageInfo.share != null) {
            articleId = String.valueOf(pageInfo.share.id);
        }
        AccountManager.getInstance().toggleCollectNews(articleId, url, new FavoriteToggleCallback(this, isFavorite));
    }

    @Override
    public void onBackPressed() {
        // Steps back inside the page history first.
        if (webViewFragment != null && webViewFragment.goBackIfPossible()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Opens the web screen for a url; the share actions are off unless setShareEnabled(true).
     */
    public static class ShareLauncher {
        private final Context context;
        private String url;
        private boolean shareEnabled;

        public ShareLauncher(Context context) {
            this.context = context;
        }

        public ShareLauncher setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareLauncher setShareEnabled(boolean shareEnabled) {
            this.shareEnabled = shareEnabled;
            return this;
        }

        public void start() {
            context.startActivity(new Intent(context, WebViewActivity.class)
                    .putExtra("url", url)
                    .putExtra("share", shareEnabled));
        }
    }
}
