/*
 * Runs the login flow as two chained requests. Login reads the name, password and
 * remember-password checkbox from the view and hands them to the login model. On success it
 * replaces the stored user record, parses the response into the shared Constants.RequestData,
 * records the user name and then calls getGoodsBreed. getGoodsBreed stores the parsed goods-breed
 * list in the application and opens the home screen, or shows an error. Each request passes an
 * anonymous LoginListener that fills in only the callback it uses and leaves the others empty.
 */
package com.pelrelia.logistics.minitms.login.login.presenter;

import com.pelrelia.logistics.minitms.Constants;
import com.pelrelia.logistics.minitms.MiNiTmsApplication;
import com.pelrelia.logistics.minitms.bean.DataRequestData;
import com.pelrelia.logistics.minitms.db.user_db;
import com.pelrelia.logistics.minitms.login.login.bean.UserBean;
import com.pelrelia.logistics.minitms.login.login.model.ILoginBiz;
import com.pelrelia.logistics.minitms.login.login.model.LoginBiz;
import com.pelrelia.logistics.minitms.login.login.model.LoginListener;
import com.pelrelia.logistics.minitms.login.login.view.ILoginView;
import com.pelrelia.logistics.minitms.utils.JsonUtils;
import com.pelrelia.logistics.minitms.utils.Loger;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class LoginPresenter {
    private ILoginView loginView;
    private ILoginBiz loginBiz;
    /**
     * Local user store; holds the record that is rewritten on each successful login.
     */
    private user_db db;
    public LoginPresenter(ILoginView loginView){
        this.loginView=loginView;
        this.loginBiz=new LoginBiz();
        db=new user_db();
    }
    /**
     * 登录
     */
    public void Login(){
        // The indicator shown here is hidden only by loginError or by getGoodsBreed's callbacks,
        // so a successful login keeps it up through the second request.
        loginView.showLoading();
        loginBiz.Login(loginView.getUname(), loginView.getPwd(), loginView.isCheck(), new LoginListener() {

            @Override
            public void selectUserdb(UserBean userBean) {
            }


            @Override
            public void loginSuccess(String result) {
                try {
                    // Removing the entry for this name before adding the new one makes the pair
                    // act as a replace.
                    db.deleteUser(loginView.getUname());
                    UserBean user = new UserBean();
                    user.setUserName(loginView.getUname());
                    // The password is stored only when the checkbox is ticked; otherwise an empty
                    // string replaces it.
                    user.setUserPassword(loginView.isCheck() ? loginView.getPwd() : "");
                    user.setCheckBox(loginView.isCheck());
                    db.addUser(user);
                    // The user record is already saved when this parse runs; a failure here goes
                    // to loginError through the catch blocks below.
                    Constants.RequestData=JsonUtils.parseData(result,DataRequestData.class);
                    Constants.User_Tel=loginView.getUname();
                    Loger.debug("Constants.RequestData  ="+Constants.RequestData.getIsAutoNo());
                    // Navigation happens only after this second request succeeds.
                    getGoodsBreed();
                } catch (JsonParseException e1 ){
                    e1.printStackTrace();
                    loginError("数据解析失败！");
                }catch (JsonMappingException e1) {
                    e1.printStackTrace();
                    loginError("数据解析失败！");
                }catch (IOException e1) {
                    e1.printStackTrace();
                    loginError("数据解析失败！");
                }


            }

            @Override
            public void loginError(String msg) {
                loginView.hideLoading();
                loginView.error(msg);
                Loger.debug("请求失败");
            }

        });
    }

    /**
     * 获取用户名的数据
     */
    public void getUnameBean(){
        loginBiz.getUserBean(new LoginListener() {
            @Override
            public void loginSuccess(String result) {

            }

            @Override
            public void loginError(String msg) {

            }

            @Override
            public void selectUserdb(UserBean userBean) {
                loginView.showUserBean(userBean);
            }
        });
    }

    public void getGoodsBreed(){
        loginBiz.getGoodsBreed(new LoginListener() {
            @Override
            public void selectUserdb(UserBean userBean) {

            }

            @Override
            public void loginSuccess(String result) {
                loginView.hideLoading();
                try{
                    MiNiTmsApplication.setGoodsBreed(JsonUtils.parseGoodsBreed(result));
                    loginView.toHomePagerActivity();
                } catch (IOException e1){
                    e1.printStackTrace();
                    loginView.error("数据解析失败！");
                }
            }

            @Override
            public void loginError(String msg) {
                loginView.hideLoading();
                loginView.error(msg);
            }
        });
    }
}
