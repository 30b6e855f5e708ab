package app.network;

import android.content.Context;

import com.cloud.api.Interceptor.ConnectivityInterceptor;
import com.cloud.api.Interceptor.HttpHeaderInterceptor;
import com.cloud.api.Interceptor.NetworkStateChecker;
import com.cloud.api.bean.BaseBean;
import com.cloud.api.bean.request.CommonRequest;
import com.google.gson.Gson;

import app.network.config.MspUrlProvider;
import app.network.exception.ApiException;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: Retrofit with Gson and RxJava 2 over OkHttp. Every request first checks the
 * connection, then carries the app's headers; calls run on the IO scheduler.
 */
public class ApiClient {

    /**
     * The reply code that logout() treats as success; any other code becomes an ApiException.
     */
    private static final int SUCCESS = 0;

    private final Retrofit retrofit;
    /**
     * One Gson serves both the converter and parseJson, so both read JSON the same way.
     */
    private final Gson gson = new Gson();

    public ApiClient(Context context) {
        // The interceptors and URL lookup get the application context, so an activity passed in is
        // not held by the client.
        Context appContext = context.getApplicationContext();
        // Interceptors run in the order they are added: the connectivity check runs before any
        // headers are added.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ConnectivityInterceptor<>(new NetworkStateChecker(appContext)))
                .addInterceptor(new HttpHeaderInterceptor(appContext))
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(MspUrlProvider.getBaseUrl(appContext))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
    }

    public <S> S createService(Class<S> service) {
        return retrofit.create(service);
    }

    public RequestBody createRequestBody(Object bean) {
        return CommonRequest.toRequestBody(bean);
    }

    /**
     * Reads a JSON text into the type, with the client's Gson.
     */
    public <T> T parseJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Turns a reply into its data, delivered on the main thread, or into ApiException with the
     * server's code and message. A reply without data gives an empty BaseBean.
     */
    @SuppressWarnings("unchecked")
    public <T> SingleTransformer<ApiResponse<T>, T> logout() {
        return upstream -> upstream.map(response -> {
            if (response.getCode() != SUCCESS) {
                // Thrown inside map, so it reaches subscribers as onError, on the main thread
                // because of the observeOn below.
                throw new ApiException(response.getCode(), response.getMsg());
            }
            // The cast is unchecked: for replies without data, T must accept a plain BaseBean.
            T data = response.getData() != null ? response.getData() : (T) new BaseBean();
            if (data instanceof BaseBean) {
                ((BaseBean) data).setSuccessMsg(response.getMsg());
            }
            return data;
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
