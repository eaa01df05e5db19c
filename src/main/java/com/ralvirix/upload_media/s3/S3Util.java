package com.ralvirix.upload_media.s3;

/**
 * The upload helpers' S3 access: the app's generica.controller.S3Util.
 */
public class S3Util extends com.ralvirix.generica.controller.S3Util {
}
