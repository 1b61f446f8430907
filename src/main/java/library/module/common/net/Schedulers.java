/*
 * Supplies an RxJava transformer that unwraps RxBaseResponse envelopes into their data payload.
 * Each response is checked in order: null, token error, any other failure, and missing data. Each
 * of these cases throws. Only a successful response with non-null data is emitted downstream.
 * Every error, whether thrown here or arriving from upstream such as a network failure, goes
 * through RxExceptionHandler.handleException, so subscribers receive the handler's converted
 * error.
 */
package library.module.common.net;

import com.google.gson.JsonParseException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import library.common.util.LogUtils;
import library.net.retrofit.RxSchedulers;
import library.net.retrofit.exception.RxException;
import library.net.retrofit.exception.RxExceptionHandler;
import library.net.retrofit.exception.RxTokenException;
import library.net.retrofit.response.RxBaseResponse;

/**
 * 基础数据类型数据处理
 */

public class Schedulers extends RxSchedulers {

    /**
     * 自动处理数据类型
     * @param <T> 存放的指定data数据类型
     * @return
     */
    public static <T> ObservableTransformer<RxBaseResponse<T>, T> response_data2() {
        // A new transformer is returned on each call. Applied with compose, it turns a stream of
        // RxBaseResponse<T> into a stream of T.
        return new ObservableTransformer<RxBaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RxBaseResponse<T>> upstream) {
                return upstream
                        .map(new Function<RxBaseResponse<T>, T>() {
                            @Override
                            public T apply(RxBaseResponse<T> response) throws Exception {
                                LogUtils.e("Schedulers", "apply  RxBaseResponse " + response.toString());
                                if (response == null) {
                                    LogUtils.e("结构体中 response == null 响应体异常 抛出解析异常......");
                                    throw new JsonParseException("结构体中 response == null 响应体异常 抛出解析异常......");
                                } else if (!response.isSuccess() && String.valueOf(RxExceptionHandler.ERROR.TokenError).equals(response.getErrorCode())) {
                                    // A refused token: RxExceptionHandler opens the login screen.
                                    throw new RxTokenException(RxExceptionHandler.ERROR.TokenError, response.getMessage());
                                } else if (!response.isSuccess()) {
                                    //服务器异常
                                    LogUtils.e("Schedulers", "apply  throw new RxException() " + response.getCode() + " response.getMessage() = " + response.getMessage());
                                    // This branch is reached only for failures whose error code is
                                    // not the token code, because the token branch is tested
                                    // first. It carries the server code and message.
                                    throw new RxException(response.getCode(), response.getMessage());
                                } else if (response.getData() == null) {
                                    //code = 0 但是:data == null
                                    LogUtils.e("Schedulers", "结构体中 code = 0 正常 但是:data == null 抛出解析异常......");
                                    // A success with null data is treated as a parse failure,
                                    // because RxJava 2 map must not return null.
                                    throw new JsonParseException("结构体中 code = 0 正常 但是:data == null 抛出解析异常......");
                                } else {
                                    return response.getData();
                                }
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                            @Override
                            public Observable<T> apply(Throwable throwable) throws Exception {
                                LogUtils.e("Schedulers", "apply  RxExceptionHandler.handleException(throwable) " + throwable.getMessage());
                                // Wrapping the converted throwable in Observable.error keeps the
                                // stream ending in an error rather than recovering with a value.
                                return Observable.error(RxExceptionHandler.handleException(throwable));
                            }
                        });
            }
        };
    }


}
