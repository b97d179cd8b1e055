/*
 * STAND-IN (part of the stand-in backend, see Backend): the HTTP(S) listeners on 127.0.0.1, one
 * per port of Routes.PORTS (https with the self-signed key server.p12 beside this file), built on
 * Netty. POST bodies (form-encoded or multipart) go to Api; GET /files/<id> serves an upload,
 * ranged GETs included; another GET on a web app's port answers its page (Outlets.webPage).
 * Ports 16019 and 15988 are opened by Sockets (socket.io), 15988 with this HTTP handler behind
 * its socket.io handlers. All threads are daemons.
 */
package standin.backend;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpObjectAggregator;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpServerCodec;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;
import io.netty.handler.ssl.SslContext;
import io.netty.handler.ssl.SslContextBuilder;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;

final class Servers {

    static final String HOST = System.getProperty("standin.host", "127.0.0.1");

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private Servers() {
    }

    static void start(Map<String, Object> state, File home) throws Exception {
        Api api = new Api(state);
        SslContext ssl = sslContext(new File(home, "server.p12"));
        EventLoopGroup boss = new NioEventLoopGroup(1, new DefaultThreadFactory("standin-accept", true));
        EventLoopGroup workers = new NioEventLoopGroup(4, new DefaultThreadFactory("standin-http", true));
        for (Map.Entry<Integer, String> port : Routes.schemes().entrySet()) {
            if (Sockets.PORTS.contains(port.getKey())) {
                continue;
            }
            final SslContext portSsl = port.getValue().equals("https") ? ssl : null;
            final HttpHandler handler = new HttpHandler(api, port.getKey(), port.getValue());
            new ServerBootstrap().group(boss, workers).channel(NioServerSocketChannel.class)
                    .option(ChannelOption.SO_REUSEADDR, true)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel channel) {
                            if (portSsl != null) {
                                channel.pipeline().addLast(portSsl.newHandler(channel.alloc()));
                            }
                            channel.pipeline().addLast(new HttpServerCodec(), new HttpObjectAggregator(64 * 1024 * 1024), handler);
                        }
                    }).bind(HOST, port.getKey()).addListener(future -> {
                        if (!future.isSuccess()) {
                            Backend.log("port " + port.getKey() + ": " + future.cause());
                        }
                    }).sync();
        }
        Sockets.start(state, new HttpHandler(api, 15988, Routes.schemes().get(15988)));
        Backend.log("listening on " + HOST + " ports " + Routes.schemes().keySet());
    }

    private static SslContext sslContext(File keystore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream input = new FileInputStream(keystore)) {
            store.load(input, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        return SslContextBuilder.forServer(keys).build();
    }

    /** One port's HTTP requests (aggregated). */
    @ChannelHandler.Sharable
    static final class HttpHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
        private final Api api;
        private final int port;
        private final String scheme;

        HttpHandler(Api api, int port, String scheme) {
            this.api = api;
            this.port = port;
            this.scheme = scheme;
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) {
            String path = new QueryStringDecoder(request.uri()).path();
            FullHttpResponse response;
            try {
                if (request.method().equals(HttpMethod.GET) && path.startsWith("/files/")) {
                    response = serveFile(path.substring("/files/".length()), request.headers().get(HttpHeaderNames.RANGE));
                } else if (request.method().equals(HttpMethod.GET) && Outlets.WEB_PORTS.contains(port)) {
                    response = text(HttpResponseStatus.OK, Outlets.webPage(Backend.state(), request.uri()));
                    response.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/html; charset=UTF-8");
                } else if (request.method().equals(HttpMethod.POST)) {
                    response = post(request, path);
                } else {
                    response = text(HttpResponseStatus.NOT_FOUND, "not found");
                }
            } catch (Exception e) {
                Backend.log(port + path + ": " + e);
                response = text(HttpResponseStatus.INTERNAL_SERVER_ERROR, String.valueOf(e));
            }
            response.headers().set(HttpHeaderNames.CONNECTION, "close");
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }

        private FullHttpResponse post(FullHttpRequest request, String path) throws Exception {
            Map<String, String> params = new LinkedHashMap<>();
            Api.Upload upload = null;
            HttpPostRequestDecoder decoder = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), request, StandardCharsets.UTF_8);
            try {
                for (InterfaceHttpData data : decoder.getBodyHttpDatas()) {
                    if (data instanceof FileUpload) {
                        FileUpload file = (FileUpload) data;
                        upload = new Api.Upload(file.getFilename(), file.get());
                    } else if (data instanceof Attribute) {
                        params.put(data.getName(), ((Attribute) data).getValue());
                    }
                }
            } finally {
                decoder.destroy();
            }
            String host = request.headers().get(HttpHeaderNames.HOST, HOST + ":" + port);
            String answer = api.post(port, path, params, upload, scheme + "://" + host);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK,
                    Unpooled.copiedBuffer(answer, StandardCharsets.UTF_8));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=UTF-8");
            return response;
        }

        private FullHttpResponse serveFile(String id, String range) {
            byte[] bytes = api.file(id);
            if (bytes == null) {
                return text(HttpResponseStatus.NOT_FOUND, "no file " + id);
            }
            FullHttpResponse response;
            Matcher matcher = range == null ? null : RANGE.matcher(range.trim());
            if (matcher != null && matcher.matches()) {
                long length = bytes.length;
                long start;
                long end;
                if (matcher.group(1).isEmpty()) {
                    start = Math.max(0, length - Long.parseLong(matcher.group(2)));
                    end = length - 1;
                } else {
                    start = Long.parseLong(matcher.group(1));
                    // An end past the last byte (the app sends the length) is cut to the last byte.
                    end = matcher.group(2).isEmpty() ? length - 1 : Math.min(Long.parseLong(matcher.group(2)), length - 1);
                }
                if (start >= length || start > end) {
                    response = text(HttpResponseStatus.REQUESTED_RANGE_NOT_SATISFIABLE, "");
                    response.headers().set(HttpHeaderNames.CONTENT_RANGE, "bytes */" + length);
                    return response;
                }
                response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.PARTIAL_CONTENT,
                        Unpooled.wrappedBuffer(bytes, (int) start, (int) (end - start + 1)));
                response.headers().set(HttpHeaderNames.CONTENT_RANGE, "bytes " + start + "-" + end + "/" + length);
            } else {
                response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.OK, Unpooled.wrappedBuffer(bytes));
            }
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/octet-stream");
            response.headers().set(HttpHeaderNames.ACCEPT_RANGES, "bytes");
            return response;
        }

        private static FullHttpResponse text(HttpResponseStatus status, String body) {
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status,
                    Unpooled.copiedBuffer(body, StandardCharsets.UTF_8));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, "text/plain; charset=UTF-8");
            return response;
        }
    }
}
