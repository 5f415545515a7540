/*
 * Turns the raw body of a 200 response into a Payload. The bytes are decoded with the charset from
 * the response headers and parsed as JSON into a Payload. Its type argument comes from the
 * request's return class or, failing that, from the type argument declared on the remote
 * callback's class. A parse failure sets a JSON parse error and breaks the pipeline; otherwise the
 * payload is stored on the response and the next valve runs.
 */
package com.brivazo.mwpsdk.valve;

import com.android.volley.toolbox.HttpHeaderParser;
import com.brivazo.mwpsdk.MWPContext;
import com.brivazo.mwpsdk.api.IRemoteCallback;
import com.brivazo.mwpsdk.common.BaseCallbackProxy;
import com.brivazo.mwpsdk.domain.MWPResponse;
import com.brivazo.mwpsdk.domain.Payload;
import com.brivazo.mwpsdk.util.ErrorCode;
import com.brivazo.mwpsdk.util.JsonUtil;
import com.brivazo.mwpsdk.util.MWPLoggerFactory;
import com.brivazo.slf4j.android.logger.Logger;
import com.brivazo.wtpipeline.PipelineContext;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Response stage Custom Response Parser Valve
 *
 */
public class ResponseParserValve extends AbstractValve {

    private static final Logger LOGGER = MWPLoggerFactory.getLogger(ResponseParserValve.class);

    @Override
    public void invoke(@NotNull PipelineContext pipelineContext) {
        super.invoke(pipelineContext);

        MWPContext mwpContext = getOuterContext(pipelineContext);
        MWPResponse response = mwpContext.getResponse();
        //no raw data,skip this valve
        if (response.getRawBytes() == null || response.getRawBytes().length == 0 
                || response.getStateCode() != 200) {
            pipelineContext.invokeNext();
            return;
        }

        String raw = convertRawString(response);
        Payload payload = convertPayload(mwpContext, raw);
        if (payload == null) {
            response.error(ErrorCode.FAIL_SDK_JSON_PARSE_ERROR);
            // Unlike the other exits, this stops the pipeline instead of invoking the next valve.
            pipelineContext.breakPipeline();
        } else {
            response.setPayload(payload);
            pipelineContext.invokeNext();
        }
    }

    private String convertRawString(MWPResponse response) {
        String data;
        try {
            // Volley reads the charset parameter of the Content-Type header and uses UTF-8 when
            // none is given.
            String charset = HttpHeaderParser.parseCharset(response.getHeaders(), "UTF-8");
            data = new String(response.getRawBytes(), charset);
        } catch (UnsupportedEncodingException e) {
            // A charset name the runtime does not support falls back to the platform default
            // charset.
            data = new String(response.getRawBytes());
        } catch (Exception e) {
            response.error(ErrorCode.FAIL_SDK_JSON_PARSE_ERROR, "UnsupportedEncodingException");
            return null;
        }
        return data;
    }
    
    /**
     * convert String to Payload
     * 
     * @param context - MWPContext
     * @param data - String
     */
    protected static Payload convertPayload(@NotNull MWPContext context, @NotNull String data) {
        BaseCallbackProxy callback = context.getCallback();
        // An explicit return class on the request wins over the callback's generic type.
        Type returnType = context.getRequest().getReturnClass();
        return parsePayload(data, returnType == null ? getGenericActualType(callback) : returnType);
    }
    
    /**
     * parse json string to Payload,if type == null parse it as a raw Payload
     * 
     * @param result
     * @param type
     */
    @SuppressWarnings("unchecked")
    public static <T> Payload parsePayload(@NotNull String result, @Nullable Type type) {

        Payload<T> payload = null;
        if (type == null) {
            try {
                // With no type, the payload is parsed against the raw Payload class; either branch
                // returns null when JsonUtil throws.
                payload = JsonUtil.fromJson(result, Payload.class);
            } catch (Exception e) {
                LOGGER.error("Json parse with map error", e);
            }
        } else {
            try {
                // The anonymous subclass exposes Payload<T> as a ParameterizedType.
                // NewParameterizedType keeps its raw and owner types and swaps in the real
                // argument, so with type User.class the JSON is parsed as Payload<User>.
                Type t = new Payload<T>() {
                }.getClass().getGenericSuperclass();
                ParameterizedType p = (ParameterizedType) t;
                payload = (Payload<T>) JsonUtil.fromJson(result, new NewParameterizedType(p, type));
            } catch (Exception e) {
                LOGGER.error("Json parse with type error", e);
            }
        }
        return payload;
    }
    
    /**
     * The result is stored on the callback proxy, so this reflection runs only while no type is
     * stored there; with no remote callback the result is null.
     */
    private static Type getGenericActualType(@NotNull BaseCallbackProxy callback) {
        // resolve the type argument of the callback class, used to parse json to object
        Type type = null;
        IRemoteCallback remoteCallback = callback.getRemoteCallback();
        if (remoteCallback != null) {
            type = callback.getGenericActualType();
            if (type == null) {
                Class<? extends IRemoteCallback> clz = remoteCallback.getClass();
                try {
                    // For a class whose first declared interface is parameterized, say
                    // Callback<User>, this yields User. A class with no interfaces, or with an
                    // unparameterized first interface, throws and falls through to the superclass
                    // attempt.
                    ParameterizedType pt = (ParameterizedType) clz.getGenericInterfaces()[0];
                    type = pt.getActualTypeArguments()[0];
                } catch (Exception e1) {
                    try {
                        ParameterizedType pt = (ParameterizedType) clz.getGenericSuperclass();
                        type = pt.getActualTypeArguments()[0];
                    } catch (Exception e2) {
                    }
                }
                // The type is stored even when both attempts failed and it is still null.
                callback.setGenericActualType(type);
            }
        }
        return type;
    }

    /**
     * A ParameterizedType that keeps the raw and owner types of ori but reports sub as its type
     * arguments.
     */
    public static class NewParameterizedType implements ParameterizedType {

        private ParameterizedType ori;

        private Type[] sub;

        public NewParameterizedType(ParameterizedType ori, Type... sub) {
            this.ori = ori;
            this.sub = sub;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return sub;
        }

        @Override
        public Type getRawType() {
            return ori.getRawType();
        }

        @Override
        public Type getOwnerType() {
            return ori.getOwnerType();
        }

    }

}
