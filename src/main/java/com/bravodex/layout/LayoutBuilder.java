/*
 * Assembles a FMCLayoutProto.Layout holding one block whose render section lists the views to
 * draw. The constructor seeds the layout version and a block with index 1, delivery ALL and a
 * style taken from the layout type and force-follow flag. The chained setters then change the
 * block or add string attributes to the render, and addVideoViews places one view per video and
 * then the share view. build attaches the render to the block and the block to the layout; each
 * call appends the block again, so calling it twice yields a layout with two blocks.
 */
package com.bravodex.layout;

import com.ixrodor.meeting.entities.BaseShareBean;
import com.ixrodor.meeting.entities.VideoInfo;
import com.google.protobuf.BoolValue;
import com.google.protobuf.Int32Value;
import com.google.protobuf.StringValue;
import com.bravodex.fsmeeting.FMCLayoutProto;
import com.drabefen.fastmeetingcloud.LayoutTypeUtil;

import java.util.List;

public class LayoutBuilder {

    private final FMCLayoutProto.LayoutBlock.Builder blockBuilder;
    private final FMCLayoutProto.Layout.Builder layoutBuilder;
    private final FMCLayoutProto.LayoutRender.Builder renderBuilder;
    /**
     * Fixed at construction; besides naming the style, it decides through
     * LayoutTypeUtil.isShareHidden whether a share view is placed and where videos start.
     */
    private LayoutType layoutType;

    public LayoutBuilder(LayoutType layoutType, boolean forceFollow) {
        this.layoutType = layoutType;
        layoutBuilder = FMCLayoutProto.Layout.newBuilder();
        layoutBuilder.setVersion(StringValue.newBuilder().setValue("01.02"));
        blockBuilder = FMCLayoutProto.LayoutBlock.newBuilder();
        // Defaults that setBlockIndex and setDelivery can override before build.
        blockBuilder.setIndex(Int32Value.newBuilder()
                .setValue(1)
                .build());
        blockBuilder.setDelivery(StringValue.newBuilder()
                .setValue(LayoutAnnotation.Delivery.ALL.getDelivery()));
        // The style is set only here, so the layout type and force-follow flag cannot change after
        // construction.
        blockBuilder.setStyle(FMCLayoutProto.LayoutStyle.newBuilder()
                .setLayout(StringValue.newBuilder()
                        .setValue(layoutType.getLayout()).build())
                .setForceFollow(BoolValue.newBuilder().setValue(forceFollow).build())
                .build());
        renderBuilder = FMCLayoutProto.LayoutRender.newBuilder();
    }

    public LayoutBuilder setBlockIndex(int index) {
        blockBuilder.setIndex(Int32Value.newBuilder()
                .setValue(index)
                        .build());
        return this;
    }

    public LayoutBuilder setDelivery(LayoutAnnotation.Delivery delivery) {
        blockBuilder.setDelivery(StringValue.newBuilder()
                .setValue(delivery.getDelivery()));
        return this;
    }

    public LayoutBuilder setRenderCount(int count) {
        renderBuilder.setCount(Int32Value.newBuilder().setValue(count));
        return this;
    }

    public LayoutBuilder setRenderIndex(int index) {
        renderBuilder.setIndex(Int32Value.newBuilder().setValue(index).build());
        return this;
    }

    public LayoutBuilder setPage(int totalPage, int curPage) {
        // Stored with the current page first, e.g. setPage(5, 2) gives the value "2/5".
        renderBuilder.putAttrs(LayoutAnnotation.LayoutRenderAttr.PAGE.getKey(),
                curPage + "/" + totalPage);
        return this;
    }

    public LayoutBuilder setShareCount(int shareCount) {
        // Attribute values are strings, and a repeated call with the same key replaces the earlier
        // value.
        renderBuilder.putAttrs(LayoutAnnotation.LayoutRenderAttr.SHARE_COUNT.getKey(),
                String.valueOf(shareCount));
        return this;
    }

    public LayoutBuilder setVideoCount(int videoCount) {
        renderBuilder.putAttrs(LayoutAnnotation.LayoutRenderAttr.VIDEO_COUNT.getKey(),
                String.valueOf(videoCount));
        return this;
    }

    public LayoutBuilder setMotivation(int motivation) {
        renderBuilder.putAttrs(LayoutAnnotation.LayoutRenderAttr.MOTIVATION.getKey(),
                String.valueOf(motivation));
        return this;
    }

    public LayoutBuilder setUserAvatar(int userAvatar) {
        renderBuilder.putAttrs(LayoutAnnotation.LayoutRenderAttr.USER_AVATAR.getKey(),
                String.valueOf(userAvatar));
        return this;
    }

    private LayoutBuilder addShareView(BaseShareBean shareBean) {
        // Leaves the render untouched when there is no share or the layout type hides it.
        if (shareBean == null || LayoutTypeUtil.isShareHidden(layoutType)) {
            return this;
        }

        FMCLayoutProto.LayoutView.Builder shareViewBuilder = FMCLayoutProto.LayoutView.newBuilder();
        // The share view always takes index 1, which addVideoViews keeps free by starting videos
        // at 2 whenever a share is shown.
        shareViewBuilder.setIndex(Int32Value.newBuilder().setValue(1).build());
        shareViewBuilder.setUserId(StringValue.newBuilder()
                .setValue(String.valueOf(shareBean.getUserId())));

        LayoutAnnotation.LayoutViewName shareViewName = LayoutAnnotation.LayoutViewName.NONE;
        // Types not matched keep the name NONE and add no data entry; a vote also carries no id.
        switch (shareBean.getType()) {
            case DATA_TYPE_VOTE:
                shareViewName = LayoutAnnotation.LayoutViewName.VOTE;
                break;
            case DATA_TYPE_WB:
                shareViewName = LayoutAnnotation.LayoutViewName.WHITEBOARD;
                shareViewBuilder.putData(LayoutAnnotation.LayoutViewData.WB_ID.getKey(),
                        String.valueOf(shareBean.getId()));
                break;
            case DATA_TYPE_MEDIASHARE:
                shareViewName = LayoutAnnotation.LayoutViewName.MEDIA_SHARE;
                shareViewBuilder.putData(LayoutAnnotation.LayoutViewData.MEDIA_ID.getKey(),
                        String.valueOf(shareBean.getId()));
                break;
            case DATA_TYPE_APPSHARE:
                shareViewName = LayoutAnnotation.LayoutViewName.APP_SHARE;
                // App shares reuse the MEDIA_ID key for their id.
                shareViewBuilder.putData(LayoutAnnotation.LayoutViewData.MEDIA_ID.getKey(),
                        String.valueOf(shareBean.getId()));
                break;
            default:
                break;
        }
        // 设置View名
        shareViewBuilder.setName(StringValue.newBuilder()
                .setValue(shareViewName.getName()).build());
        renderBuilder.putViews(1, shareViewBuilder.build());
        return this;
    }

    public LayoutBuilder addVideoViews(List<VideoInfo> videoInfos , BaseShareBean shareBean) {
        // Example: a shown share and three videos give video indices 2, 3 and 4 with the share at
        // 1; with no share, or with a type that hides it, videos start at 1. videoInfos must not
        // be null, and an empty list adds only the share view.
        int index = shareBean != null ? 2 : 1;
        if (LayoutTypeUtil.isShareHidden(layoutType)) {
            index = 1;
        }
        for (VideoInfo videoInfo : videoInfos) {
            FMCLayoutProto.LayoutView.Builder viewBuilder = FMCLayoutProto.LayoutView.newBuilder();
            viewBuilder.setIndex(Int32Value.newBuilder().setValue(index).build());
            viewBuilder.setUserId(StringValue.newBuilder()
                    .setValue(String.valueOf(videoInfo.getUserId())));
            // 根据是否接收视频查询是否是视频或者头像，并设置(View名)
            if (videoInfo.isReceiveVideo()) {
                viewBuilder.setName(StringValue.newBuilder().setValue(
                        LayoutAnnotation.LayoutViewName.VIDEO.getName()).build());
            } else {
                viewBuilder.setName(StringValue.newBuilder().setValue(
                        LayoutAnnotation.LayoutViewName.Avatar.getName()).build());
            }
            viewBuilder.putData(LayoutAnnotation.LayoutViewData.MEDIA_ID.getKey(),
                    String.valueOf(videoInfo.getMediaId()));
            // Views are keyed by index, so a second call to addVideoViews overwrites any view
            // already at the same index.
            renderBuilder.putViews(index, viewBuilder.build());
            index++;
        }
        // Added after the videos; when shown it lands at index 1, which no video used.
        addShareView(shareBean);
        return this;
    }

    public FMCLayoutProto.Layout build() {
        // The render is copied into the block only now, so setters called after build change
        // nothing already returned but do affect a later build.
        blockBuilder.setRender(renderBuilder.build());
        layoutBuilder.addBlocks(blockBuilder.build());
        FMCLayoutProto.Layout layout = layoutBuilder.build();
        onBuilt(layout);
        return layout;
    }

    // Hook invoked with every built layout; does nothing.
    private void onBuilt(FMCLayoutProto.Layout layout) {
    }
}
