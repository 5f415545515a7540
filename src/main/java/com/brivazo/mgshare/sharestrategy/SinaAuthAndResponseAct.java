/*
 * Runs the Weibo share flow in its own Activity, because the SDK needs one for SSO authorization
 * and for returning results. onCreate reads the needAuth and shareBitmap extras, picks up the
 * existing SinaShareStrategy instance, optionally authorizes first, and then starts a text or
 * bitmap share. Authorization results arrive through onActivityResult, and share results arrive
 * through onNewIntent into onResponse. Each outcome is reported via the strategy before the
 * activity finishes. It also listens on the MGEvent bus and closes on any share failure event.
 */
package com.brivazo.mgshare.sharestrategy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixronex.mgevent.MGEvent;
import com.brivazo.mgshare.AuthListener;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.squareup.otto.Subscribe;

/**
 * 为分享而生的中间ACT
 * 因为分享需要在一个Activity的环境中进行
 */
public class SinaAuthAndResponseAct extends Activity implements IWeiboHandler.Response {

    private boolean mNeedAuth;
    private boolean mShareBitmap;
    private SinaShareStrategy mStrategy;
    /**
     * Set after a successful authorization, so a token error in onResponse triggers
     * re-authorization at most once.
     */
    private boolean mHasAuthOnce;
    /**
     * Set before re-registering the app, so an auth fail error is retried only once.
     */
    private boolean mHasRegisterOnce;

    /**
     * Any failure posted by notifyListener, including this activity's own reports, finishes the
     * activity if it is not already finishing.
     */
    @Subscribe
    public void onReceiveIntent(Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if ("event_key_share_failure".equals(intent.getAction())) {
                if (!isFinishing()) {
                    finish();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate so the bus drops this activity once it is destroyed.
        MGEvent.getBus().unregister(this);
        super.onDestroy();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered first so failure events posted while this activity runs reach
        // onReceiveIntent.
        MGEvent.getBus().register(this);
        super.onCreate(savedInstanceState);
        // Only a fresh launch starts the flow. When recreated from saved state, the fields keep
        // their defaults and mStrategy stays null, so a later onActivityResult just finishes.
        if (savedInstanceState == null) {
            Intent data = getIntent();
            mNeedAuth = data.getBooleanExtra("needAuth", false);
            mShareBitmap = data.getBooleanExtra("shareBitmap", false);
            // The no-argument getInstance returns the strategy created earlier by the factory;
            // null means there is nothing to share.
            mStrategy = SinaShareStrategy.getInstance();
            if (mStrategy == null) {
                finish();
            } else {
                if (mNeedAuth) {
                    // On success the pending share starts. A cancel reports failure code 0 and an
                    // error reports failure code 1, and both close the activity.
                    mStrategy.authorizeClientSso(this, new AuthListener() {
                        @Override
                        public void onComplete(Bundle bundle) {
                            mHasAuthOnce = true;
                            if (!mShareBitmap) {
                                mStrategy.shareToSinaApp(SinaAuthAndResponseAct.this);
                            } else {
                                mStrategy.shareBitmapToSina(SinaAuthAndResponseAct.this);
                            }
                        }

                        @Override
                        public void onCancel() {
                            mStrategy.notifyListener(false, 0, "");
                            finish();
                        }

                        @Override
                        public void onError() {
                            mStrategy.notifyListener(false, 1, "");
                            finish();
                        }
                    });
                } else {
                    if (!mShareBitmap) {
                        mStrategy.shareToSinaApp(this);
                    } else {
                        mStrategy.shareBitmapToSina(this);
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mStrategy == null) {
            finish();
        } else {
            // The SSO handler must receive the activity result for the AuthListener given to
            // authorizeClientSso to be called; without a handler there is no pending
            // authorization.
            if (mStrategy.getmSsoHandler() == null) {
                finish();
            } else {
                mStrategy.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The Weibo client returns to this activity with a new intent, and handleWeiboResponse
        // turns that intent into an onResponse call on this activity.
        if (mStrategy != null && mStrategy.getWeiboShareApi() != null) {
            mStrategy.getWeiboShareApi().handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResponse) {
        // errCode 0 reports success with code -1, and errCode 1 reports failure code 0. errCode 2
        // either fails with code 1 or first tries one of the two recoveries below.
        switch (baseResponse.errCode) {
            case 0:
                mStrategy.notifyListener(true, -1, "");
                finish();
                break;
            case 1:
                mStrategy.notifyListener(false, 0, "");
                finish();
                break;
            case 2:
                if (TextUtils.isEmpty(baseResponse.errMsg)) {
                    mStrategy.notifyListener(false, 1, "");
                    finish();
                } else {
                    // We have two condiction, one is Token invalidation, the other is first Authorization.
                    if ((baseResponse.errMsg.contains("token") || baseResponse.errMsg.contains("Token")) && !mHasAuthOnce) {// Token invalidation
                        // A message containing token or Token before any authorization in this
                        // activity re-runs SSO and retries the same share. After one
                        // authorization, the same error falls to the later branches.
                        mStrategy.authorizeClientSso(this, new AuthListener() {
                            @Override
                            public void onComplete(Bundle bundle) {
                                mHasAuthOnce = true;
                                if (!mShareBitmap) {
                                    mStrategy.shareToSinaApp(SinaAuthAndResponseAct.this);
                                } else {
                                    mStrategy.shareBitmapToSina(SinaAuthAndResponseAct.this);
                                }
                            }

                            @Override
                            public void onCancel() {
                                mStrategy.notifyListener(false, 0, "");
                                finish();
                            }

                            @Override
                            public void onError() {
                                mStrategy.notifyListener(false, 1, "");
                                finish();
                            }
                        });
                    } else if (baseResponse.errMsg.contains("auth fail") && !mHasRegisterOnce) {
                        // The flag is set first, so a repeated auth fail response ends in failure
                        // instead of another registration and retry.
                        mHasRegisterOnce = true;
                        mStrategy.getWeiboShareApi().registerApp();
                        if (!mShareBitmap) {
                            mStrategy.shareToSinaApp(this);
                        } else {
                            mStrategy.shareBitmapToSina(this);
                        }
                    } else {
                        // Anything else, including a recovery case that was already tried, is
                        // reported as failure code 1.
                        mStrategy.notifyListener(false, 1, "");
                        finish();
                    }
                }
                break;
        }
    }
}
