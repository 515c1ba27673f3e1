/*
 * Turns Retrofit interface methods declared to return ApiResponse or a subtype into blocking calls
 * that hand back such an object. adapt runs the request on the calling thread, and a thrown
 * exception, an empty success body or a non-2xx status becomes a failure object with code -1 and a
 * readable message, built by failed with the kind the method declares. Callers check isSuccess
 * instead of catching exceptions.
 */
package com.mimevex.street.net.data;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 让接口方法直接同步返回 ApiResponse / DataResponse：执行请求并用 Gson 解析，
 * 网络错误、HTTP 错误或解析失败都变成失败的返回（带 message），不抛异常
 */
public class CommonCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        // Returning null tells Retrofit this factory does not handle the type, so other call
        // adapters are tried.
        if (!ApiResponse.class.isAssignableFrom(raw)) {
            return null;
        }
        // Built once per interface method; it parses error bodies into the base envelope so their
        // message can be reused.
        Converter<ResponseBody, ApiResponse> errorConverter =
                retrofit.responseBodyConverter(ApiResponse.class, annotations);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                // The full declared type, e.g. DataResponse<LoginRes>, is what the body converter
                // parses into.
                return returnType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                try {
                    // execute blocks the calling thread until the reply is parsed; parse errors
                    // surface as exceptions here and land in the catch.
                    Response<Object> response = call.execute();
                    if (response.isSuccessful()) {
                        Object body = response.body();
                        return body != null ? body : failed(raw, "服务器无返回数据");
                    }
                    return failed(raw, errorMessage(response, errorConverter));
                } catch (Exception e) {
                    return failed(raw, "网络请求失败: " + e.getMessage());
                }
            }
        };
    }

    private static String errorMessage(Response<?> response, Converter<ResponseBody, ApiResponse> converter) {
        // try-with-resources closes the error body whether parsing succeeds or not.
        try (ResponseBody errorBody = response.errorBody()) {
            if (errorBody != null) {
                ApiResponse error = converter.convert(errorBody);
                if (error != null && error.message != null) {
                    return error.message;
                }
            }
        } catch (IOException | RuntimeException ignored) {
            // 错误体不是接口格式
        }
        // Fallback when the error body is missing, not in the envelope format or has no message,
        // e.g. a 502 with an HTML page gives 服务器错误 502.
        return "服务器错误 " + response.code();
    }

    private static ApiResponse failed(Class<?> raw, String message) {
        // Matching the declared kind keeps the caller's cast valid: a method returning
        // DataResponse<X> gets a DataResponse, any other an ApiResponse.
        ApiResponse response = DataResponse.class.isAssignableFrom(raw) ? new DataResponse<>() : new ApiResponse();
        response.code = ApiResponse.CODE_FAIL;
        response.message = message;
        return response;
    }
}
