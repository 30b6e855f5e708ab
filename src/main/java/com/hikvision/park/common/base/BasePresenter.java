/*
 * Base for presenters that drive their screen through a weak reference and run RxJava Single
 * requests for it. attachView must come first: it stores the view, creates the CompositeDisposable
 * every request is added to, and fetches the request and account singletons using the view's
 * context. executeRequest shows loading, subscribes, and on completion hides loading and sends the
 * result to onSuccess or down an error path that can end in handleError. dispose cancels pending
 * subscriptions and detachView drops the view; the request variants only pick flags for
 * executeRequest.
 */
package com.hikvision.park.common.base;

import android.content.Context;
import android.text.TextUtils;

import com.cloud.api.bean.BaseBean;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.remote.ParkRequestManager;
import com.hikvision.park.common.util.AccountManager;
import com.hikvision.park.common.util.AppPrefs;

import app.network.exception.ApiException;
import app.network.exception.NetworkException;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;

/**
 * <p>
 * 类功能：Presenter 的基类，提供了一些基本的操作，如 Disposable 管理、View 引用、网络请求
 * </p>
 */
public abstract class BasePresenter<T extends MvpView> {

    //弱引用持有 View，目的是防止内存泄漏
    private WeakReference<T> viewRef;
    /**
     * Holds every subscription made by executeRequest; it is null until attachView, so
     * addDisposable, dispose and isDisposed need attachView first.
     */
    private CompositeDisposable disposables;
    /**
     * When true, getContext returns the request manager's context instead of one taken from the
     * view.
     */
    protected boolean appContextMode = false;
    protected ParkRequestManager httpHelper;
    protected AccountManager accountManager;
    /**
     * Fallback run when a request has no onError; as declared it does nothing, and handleError
     * then decides what the user sees if the error tip is on.
     */
    private Consumer<Throwable> errorConsumer = throwable -> {
    };

    protected void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    protected void attachView(T parkMvpView) {
        // 这个弱引用的目的是为了防止 Presenter 引用 View 导致的内存泄漏
        viewRef = new WeakReference<>(parkMvpView);
        // A fresh container on every attach, because a disposed CompositeDisposable would dispose
        // any later addition at once.
        disposables = new CompositeDisposable();
        // The singletons are fetched only once, through getContext, which reads viewRef, so
        // viewRef must be set before these lines.
        if (httpHelper == null) {
            httpHelper = ParkRequestManager.getInstance(getContext());
        }
        if (accountManager == null) {
            accountManager = AccountManager.getInstance(getContext());
        }
    }

    /**
     * 向当前对象中添加Disposable，退出界面时便于取消RxJava的使用
     *
     * @param disposable 需要添加的disposable
     */
    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * 发送网络请求
     *
     * @param singleObservable 被观察者
     * @param onSuccess        观察者
     * @param <K>              所观察对象的类型，必须是BaseBean的子类
     */
    protected <K extends BaseBean> void request(Single<K> singleObservable,
                                                Consumer<K> onSuccess) {
        // Chain: request -> requestWithErrorHandler(no onError) ->
        // requestWithLoadingAndError(loading on) -> executeRequest(loading, error tip, no success
        // toast).
        requestWithErrorHandler(singleObservable, onSuccess, null);
    }

    protected <K extends BaseBean> void requestWithErrorHandler(Single<K> singleObservable,
                                                                Consumer<K> onSuccess, Consumer<Throwable> onError) {
        requestWithLoadingAndError(singleObservable, true, onSuccess, onError);
    }

    /**
     * 发送网络请求
     *
     * @param singleObservable        被观察者
     * @param onSuccess               观察者
     * @param isShowLoadingIndicators 是否显示LoadingIndicator
     * @param <K>                     所观察对象的类型，必须是BaseBean的子类
     */
    protected <K extends BaseBean> void requestWithLoading(Single<K> singleObservable,
                                                           boolean isShowLoadingIndicators, Consumer<K> onSuccess) {
        // One flag drives both loading and the error tip, so passing false also hides the standard
        // error notice; no onError is given.
        executeRequest(singleObservable, isShowLoadingIndicators, isShowLoadingIndicators, false,
                onSuccess, null);
    }

    /**
     * The error tip is always on here, but it only matters when onError is null.
     */
    protected <K extends BaseBean> void requestWithLoadingAndError(Single<K> singleObservable,
                                                                   boolean isShowLoadingIndicators, Consumer<K> onSuccess,
                                                                   Consumer<Throwable> onError) {
        //true是显示提示
        executeRequest(singleObservable, isShowLoadingIndicators, true, false, onSuccess, onError);
    }

    /**
     * 执行网络请求
     *
     * @param singleObservable        被观察者
     * @param isShowLoadingIndicators 是否显示LoadingIndicator
     * @param isShowErrorTip          未设置 onError 时是否提示错误信息
     * @param isShowSuccessMsg        是否提示成功的信息
     * @param onSuccess               观察者
     * @param onError                 请求出错是回调
     * @param <K>                     所观察对象的类型，必须是BaseBean的子类
     */
    protected <K extends BaseBean> void executeRequest(Single<K> singleObservable,
                                                       boolean isShowLoadingIndicators, boolean isShowErrorTip, boolean isShowSuccessMsg,
                                                       Consumer<K> onSuccess, Consumer<Throwable> onError) {
        // The view is read once and captured by both callbacks, so they keep using this instance
        // even if detachView runs later.
        T mvpView = getView();
        if (isShowLoadingIndicators) {
            mvpView.showLoading();
        }
        addDisposable(singleObservable.subscribe(
                t -> {
                    mvpView.hideLoading();
                    // Success passes true to setLoading and failure passes false; screens
                    // implementing RefreshableView forward this to setRefreshing.
                    mvpView.setLoading(true);
                    // After dispose() the success callback is skipped; exceptions from onSuccess
                    // are logged and not rethrown, so they never reach the error branch.
                    if (!isDisposed()) {
                        try {
                            onSuccess.accept(t);
                        } catch (Exception e) {
                            PLog.e(e);
                        }
                        if (isShowSuccessMsg) {
                            getView().showToast(t.getSuccessMsg());
                        }
                    }
                }, throwable -> {
                    PLog.e(throwable);
                    mvpView.hideLoading();
                    mvpView.setLoading(false);
                    // A caller's onError replaces the default handling entirely; without one,
                    // errorConsumer runs and then handleError if isShowErrorTip is true.
                    if (onError != null) {
                        try {
                            onError.accept(throwable);
                        } catch (Exception e) {
                            PLog.e(e);
                        }
                    } else {
                        try {
                            errorConsumer.accept(throwable);
                        } catch (Exception e) {
                            PLog.e(e);
                        }
                        if (isShowErrorTip) {
                            handleError(throwable);
                        }
                    }
                }));
    }

    /**
     * 统一的异常处理
     *
     * @param throwable 异常信息
     */
    protected void handleError(Throwable throwable) {
        T mvpView = getView();
        // Example: an ApiException shows its own error message as a warning, NetworkException
        // shows not-connected, SocketTimeoutException shows timeout, and any other throwable shows
        // the server-or-network error toast.
        if (throwable instanceof ApiException) {
            mvpView.showWarning(((ApiException) throwable).getErrorMsg());
        } else if (throwable instanceof NetworkException) {
            mvpView.showNetworkNotConnected();
        } else if (throwable instanceof SocketTimeoutException) {
            mvpView.showNetworkTimeout();
        } else {
            mvpView.showServerError();
        }
    }

    protected void dispose() {
        // Cancels every subscription added so far; the container stays disposed until the next
        // attachView replaces it.
        disposables.dispose();
    }

    /**
     * Returns null before attachView, after detachView, or once the view has been garbage
     * collected; getView behaves the same.
     */
    protected T getMvpView() {
        if (viewRef != null) {
            return viewRef.get();
        }
        return null;
    }

    //获取上下文
    public Context getContext() {
        // Fragments give their host activity; any other view is cast to Context, so views must be
        // BaseMvpFragment subclasses or Context instances such as activities.
        if (appContextMode) {
            return httpHelper.getContext();
        }
        if (viewRef.get() instanceof BaseMvpFragment) {
            //碎片取其所在的 activity
            return ((BaseMvpFragment) viewRef.get()).getActivity();
        }
        return (Context) viewRef.get();
    }

    protected T getView() {
        if (viewRef != null) {
            return viewRef.get();
        } else {
            return null;
        }
    }

    protected boolean isDisposed() {
        return disposables.isDisposed();
    }

    /**
     * 检查是否已登录
     *
     * @return true 如果登陆，否则 false
     */
    protected boolean isLoggedIn() {
        // Logged in means a non-empty token in AppPrefs; a null or empty token counts as logged
        // out.
        return !TextUtils.isEmpty(AppPrefs.getToken(getContext()));
    }


}
