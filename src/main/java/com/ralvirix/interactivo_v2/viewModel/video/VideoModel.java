/*
 * Serializable video entry. getVideoUrl returns the first non-empty source in the order HLS, plain
 * video, RTSP, and "" when none is set. For example, with only src_rtsp set, that value is
 * returned.
 */
package com.ralvirix.interactivo_v2.viewModel.video;

import com.ralvirix.core.models.Atcode;

import java.io.Serializable;

public class VideoModel implements Serializable {
    public String id;
    public String type;
    public String text;
    public String video;
    public String src_hls;
    public String src_rtsp;
    public Atcode.Base splashBase; //json for splash image

    public String getVideoUrl() {
        if( src_hls != null && !src_hls.isEmpty()) {
            return src_hls;
        } else if( video != null && !video.isEmpty()) {
            return video;
        } else if( src_rtsp != null && !src_rtsp.isEmpty()) {
            return src_rtsp;
        } else
            return "";
    }
}
