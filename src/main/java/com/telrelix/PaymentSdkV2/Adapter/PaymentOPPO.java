/*
 * Adapts the payment interface to GameCenterSDK. initPay stores the identifiers and callback,
 * configures and initialises the SDK, then starts a login. Pay logs in again each time and, on
 * login success, builds a ProductInfo and calls doPayment. The payment callbacks turn SDK result
 * codes into a status number plus a four-element list, which goes to the stored PaymentInnerCb.
 * mLoginCallback is shared by the forced-relogin hook, initPay and Pay's login-failure path;
 * initPay must run before Pay, since Pay dereferences mCb and mContext.
 */
package com.telrelix.PaymentSdkV2.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.Logic.PaymentInnerCb;
import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;
import com.nearme.gamecenter.open.api.ProductInfo;
import com.nearme.gamecenter.open.core.util.Util;

import java.util.ArrayList;
import java.util.UUID;

// OPPO 支付
public class PaymentOPPO extends PaymentPayImp {
    private Context             mContext    = null;
    private String              mChannelId  = null;
    private String              mCpId       = null;
    private PaymentInnerCb      mCb         = null;
    private String              TAG         = "PaymentOPPO";
    /**
     * Rebuilt on every payment result and handed to mCb: the index, two empty strings, then the
     * result code as text, so index "3" with code 1008 gives ["3", "", "", "1008"].
     */
    private ArrayList<String>   cbParam     = null;

    /**
     * Only codes 1001 and 2001 show a success toast; any other success code is ignored. On failure
     * it retries once via doReLogin, whose callback only logs a second failure, so retries do not
     * loop.
     */
    private ApiCallback mLoginCallback = new ApiCallback() {
        
        @Override
        public void onSuccess(String message, int resultCode) {
            if (resultCode == 1001 || resultCode == 2001) {
                Util.makeToast("登录成功:正在加载个人信息", mContext); 
            }
        }
        
        @Override
        public void onFailure(String message, int resultCode) {
            Util.makeToast("登录失败:" + message, mContext);
            GameCenterSDK.getInstance().doReLogin(new ApiCallback() {
                
                @Override
                public void onSuccess(String message, int resultCode) {
                    if (resultCode == 1001 || resultCode == 2001) {
                        Util.makeToast("登录成功:正在加载个人信息", mContext); 
                    }
                }
                
                @Override
                public void onFailure(String message, int resultCode) {
                    Log.e(TAG, "登录失败");
                } 
            });
        }
    };
    
    @Override
    public boolean initPay(Context context, String cpId, String channelId, PaymentInnerCb cb) {
        mContext = context;
        mChannelId = channelId;
        mCpId = cpId;
        mCb = cb;
        // The anonymous subclass makes the SDK's forced-relogin request run a fresh login with the
        // shared callback.
        GameCenterSettings settings = new GameCenterSettings(mCpId, mChannelId) { 
            @Override
            public void onForceReLogin() { 
                GameCenterSDK.getInstance().doLogin(mLoginCallback);
            }
        };

        GameCenterSettings.isDebugModel = true;

        // 获取屏幕方向，非横屏即视为竖屏
        GameCenterSettings.isOritationPort = ((android.app.Activity) context)
                .getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        // The context must be an Activity, because the orientation lookup above casts it. Init
        // runs only after both static settings are set, and the login follows init.
        GameCenterSDK.init(settings, mContext);

        GameCenterSDK.getInstance().doLogin(mLoginCallback);
        return true;
    }

    @Override
    public void Pay(String priceTip, String priceDis, final String index, String... perPayParam) {
        // Every purchase begins with doLogin, and the payment is requested only from the login
        // success callback, whatever its resultCode.
        GameCenterSDK.getInstance().doLogin(new ApiCallback() { 

            @SuppressWarnings("unused")
            @Override
            public void onSuccess(String message, int resultCode) { 
                // A new random UUID per call gives each order its own identifier.
                String pt = UUID.randomUUID().toString(); // 支付的唯一标示
                // perPayParam needs at least one element, otherwise this throws
                // ArrayIndexOutOfBoundsException inside the callback.
                String it = perPayParam[0]; // 应用自定义支付参数
                String chargePoint = priceTip; // 游戏计费点的标识
                // priceDis must be a decimal integer string, or parseInt throws
                // NumberFormatException; for "600" the amount passed is 600.
                ProductInfo productInfo = new ProductInfo(Integer.parseInt(priceDis), null, pt, it, chargePoint, 1, 1);
                GameCenterSDK.getInstance().doPayment(new ApiCallback() {
                    @SuppressWarnings("unused")
                    @Override
                    public void onSuccess(String message, int resultCode) {
                        // Only 1001 reports status 1; any other success code reports nothing to
                        // mCb.
                        switch (resultCode){
                        case 1001:
                            cbParam = new ArrayList<String>();
                            cbParam.add(index);
                            cbParam.add("");
                            cbParam.add("");
                            cbParam.add(String.valueOf(resultCode));
                            mCb.InnerResult(1, cbParam);
                            break;
                        default:
                            break;
                        }
                    }

                    @Override
                    public void onFailure(String message, int resultCode) {
                        // 1008 按取消上报，其余失败码按失败上报
                        switch (resultCode){
                        // Code 1008 reports status 4, while 4001 and every other failure code
                        // report status 2, each with the same list layout.
                        case 1008:
                            cbParam = new ArrayList<String>();
                            cbParam.add(index);
                            cbParam.add("");
                            cbParam.add("");
                            cbParam.add(String.valueOf(resultCode));
                            mCb.InnerResult(4, cbParam);
                            break;
                        case 4001:
                            cbParam = new ArrayList<String>();
                            cbParam.add(index);
                            cbParam.add("");
                            cbParam.add("");
                            cbParam.add(String.valueOf(resultCode));
                            mCb.InnerResult(2, cbParam);
                            break;
                        default:
                            cbParam = new ArrayList<String>();
                            cbParam.add(index);
                            cbParam.add("");
                            cbParam.add("");
                            cbParam.add(String.valueOf(resultCode));
                            mCb.InnerResult(2, cbParam);
                            break;
                        }
                    }
                }, productInfo);
            } 

            @Override
            public void onFailure(String message, int resultCode) {
                // A login failure here ends the purchase without any mCb report. The relogin uses
                // the shared callback, so the caller must call Pay again to retry.
                Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
                GameCenterSDK.getInstance().doReLogin(mLoginCallback);
            }
        });
    }

    @Override
    public void Final() {
    }

    @Override
    public void doStart() {
    }

    @Override
    public void doStop() {
    }

    @Override
    public void doDestroy() {
    }

}
