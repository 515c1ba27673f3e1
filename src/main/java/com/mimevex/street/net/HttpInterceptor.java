/*
 * OkHttp interceptor that logs each request's URL and body and adds an authentication header taken
 * from APPConfig. After the response arrives it logs the response headers, then either the
 * download's Content-Disposition or the body text. Errors while logging the response are caught,
 * so the response is still returned.
 */
package com.mimevex.street.net;

import com.mimevex.street.APPConfig;
import com.mimevex.street.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class HttpInterceptor implements Interceptor {

    @Override
    public synchronized Response intercept(Chain chain) throws IOException {
        Charset UTF8 = Charset.forName("utf-8");
        Request request = chain.request();
        LogUtils.d("url:"+request.url());
        // The body is copied into a separate buffer for logging, and the request goes on unchanged
        // apart from the added header.
        Buffer requestBuffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(requestBuffer);
            LogUtils.d("body:"+requestBuffer.readString(UTF8));
        }else{
            LogUtils.d( "body == null:" );
        }


        // The header is added to a rebuilt request, so the URL and body logged above do not show
        // it.
        Response originalResponse = chain.proceed(request.newBuilder().addHeader("authentication", APPConfig.getToken()).build());
        try {
            for(String name:originalResponse.headers().names()){
                LogUtils.d( " header:"+name+"="+originalResponse.header(name));
            }
            // Only an exact match skips the body; a value with parameters, such as a charset
            // suffix, goes to the text branch.
            if("application/octet-stream".equals(originalResponse.header("Content-Type"))){
                LogUtils.d("response file: " + originalResponse.header("Content-Disposition"));
            }else{
                // peekBody copies up to the given byte count without consuming the body, so
                // callers can still read it; Long.MAX_VALUE buffers the entire body in memory.
                ResponseBody resBody = originalResponse.peekBody(Long.MAX_VALUE);
                InputStreamReader r = new InputStreamReader(resBody.byteStream(),UTF8);
                BufferedReader bf = new BufferedReader(r);
                StringBuilder total = new StringBuilder();
                // readLine drops line breaks, so a multi-line body is logged as one joined line.
                String line = bf.readLine();
                do {
                    total.append(line);
                    line = bf.readLine();
                } while (line != null);
                LogUtils.d("response: " + total.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
            LogUtils.d( e.getMessage() );
        }

        return originalResponse;

    }

}
