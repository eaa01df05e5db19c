package com.ralvirix.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Stand-in for Amazon S3 at the app's s3_endpoint (/s3/), path-style: PUT /s3/{bucket}/{key}
 * stores the object (an aws-chunked body is unframed) and answers its MD5 as the ETag, as S3 does;
 * GET and HEAD of the same path serve it back. Objects are kept in memory.
 */
public class S3Objects extends HttpServlet {

    public static class StoredObject {
        public final String contentType;
        public final byte[] bytes;

        StoredObject(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Keyed by "bucket/key". */
    public final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    @Override
    protected void doPut(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = objectPath(req);
        // Any path of the form bucket/key is accepted: no bucket has to exist and no request
        // signature is checked, whereas S3 does both.
        if (path.indexOf('/') < 1) {
            resp.sendError(400, "no key");
            return;
        }
        byte[] bytes = readAll(req.getInputStream());
        String sha = req.getHeader("x-amz-content-sha256");
        String encoding = req.getHeader("Content-Encoding");
        if ((sha != null && sha.startsWith("STREAMING-")) || (encoding != null && encoding.contains("aws-chunked"))) {
            bytes = unchunk(bytes);
        }
        // Only the Content-Type is kept; x-amz-meta-* and other object headers are dropped, so
        // unlike S3 they never come back on GET or HEAD.
        objects.put(path, new StoredObject(req.getContentType(), bytes));
        System.out.println("stand-in: s3 PUT " + path + " (" + bytes.length + " bytes)");
        resp.setStatus(200);
        resp.setHeader("ETag", "\"" + md5(bytes) + "\"");
        resp.setContentLength(0);
    }

    @Override
    protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        serve(req, resp, true);
    }

    @Override
    protected void doHead(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        serve(req, resp, false);
    }

    /**
     * Range headers are ignored, so a GET always sends the whole object, unlike S3.
     */
    private void serve(HttpServletRequest req, HttpServletResponse resp, boolean withBody) throws IOException {
        StoredObject object = objects.get(objectPath(req));
        if (object == null) {
            // A missing key gets the servlet container's error page, not the XML error body with
            // code NoSuchKey that S3 sends.
            resp.sendError(404, "NoSuchKey");
            return;
        }
        resp.setStatus(200);
        resp.setContentType(object.contentType == null ? "application/octet-stream" : object.contentType);
        resp.setHeader("ETag", "\"" + md5(object.bytes) + "\"");
        resp.setContentLength(object.bytes.length);
        if (withBody) {
            resp.getOutputStream().write(object.bytes);
        }
    }

    private static String objectPath(HttpServletRequest req) {
        String path = req.getPathInfo() == null ? "" : req.getPathInfo();
        return path.startsWith("/") ? path.substring(1) : path;
    }

    /**
     * The data of an aws-chunked body: "hex-size;chunk-signature=...\r\n data \r\n", ending with a
     * chunk of size 0.
     */
    static byte[] unchunk(byte[] framed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int i = 0;
        while (i < framed.length) {
            int lineEnd = i;
            while (lineEnd + 1 < framed.length && !(framed[lineEnd] == '\r' && framed[lineEnd + 1] == '\n')) {
                lineEnd++;
            }
            String header = new String(framed, i, lineEnd - i, StandardCharsets.US_ASCII);
            int semicolon = header.indexOf(';');
            // Chunk signatures are skipped rather than verified as S3 verifies them.
            int size = Integer.parseInt((semicolon < 0 ? header : header.substring(0, semicolon)).trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(framed, lineEnd + 2, size);
            i = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
