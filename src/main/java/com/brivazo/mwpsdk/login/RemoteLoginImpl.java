/*
 * Turns login callbacks into updates of the default state and of the requests parked in
 * RequestPool. Success stores uid and sid, then replays every pooled request, while cancel and
 * failure break them all. Logout also clears both stored values and cancels work on the networks
 * the socket binder supplies for "mgc" and "mec".
 */
package com.brivazo.mwpsdk.login;

import com.brivazo.mwpsdk.Platform;
import com.brivazo.mwpsdk.api.RemoteLogin;
import com.brivazo.mwpsdk.mstate.DefaultMState;
import com.brivazo.mwpsdk.mstate.MStateConstants;
import com.brivazo.mwpsdk.network.NetWork;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.mwpsdk.util.StringUtils;
import com.brivazo.slf4j.android.logger.Logger;

public class RemoteLoginImpl implements RemoteLogin.IRemoteLogin {

    private final static Logger LOGGER = MWPLoggerFactory.getLogger(RemoteLoginImpl.class);

    @Override
    public void onLoginSuccess(RemoteLogin.LoginInfo loginInfo) {
        if (loginInfo != null) {
            // A null info, or a blank uid or sid, is ignored completely: nothing is stored and
            // pooled requests keep waiting.
            if (StringUtils.isNotBlank(loginInfo.uid) && StringUtils.isNotBlank(loginInfo.sid)) {
                LOGGER.debug("onLoginSuccess loginInfo=" + loginInfo.toString());
                // Both values are stored before the retry below, so they are already in place when
                // the pooled requests run again.
                DefaultMState.getMStateDefault().putString(MStateConstants.KEY_UID, loginInfo.uid);
                DefaultMState.getMStateDefault().putString(MStateConstants.KEY_SID, loginInfo.sid);
                RequestPool.retryAllRequest();
            }
        }
    }

    @Override
    public void onLoginCancel() {
        LOGGER.debug("onLoginCancel");
        RequestPool.failAllRequest();
    }

    @Override
    public void onLoginFail() {
        LOGGER.debug("onLoginFail");
        RequestPool.failAllRequest();
    }

    @Override
    public void onLogout() {
        LOGGER.debug("onLogout");
        DefaultMState.getMStateDefault().removeValue(MStateConstants.KEY_UID);
        DefaultMState.getMStateDefault().removeValue(MStateConstants.KEY_SID);
        RequestPool.failAllRequest();

        // The binder and each factory may be null; a missing one is skipped instead of failing the
        // logout.
        Platform.SocketStaticBinder staticBinder = Platform.instance().getSocketStaticBinder();
        if (staticBinder != null) {
            NetWork.Factory mgcFactory = staticBinder.getNetworkFactory("mgc");
            if (mgcFactory != null) {
                mgcFactory.createNetWork().cancelAll();
            }
            NetWork.Factory mecFactory = staticBinder.getNetworkFactory("mec");
            if (mecFactory != null) {
                mecFactory.createNetWork().cancelAll();
            }
        }
    }
}
