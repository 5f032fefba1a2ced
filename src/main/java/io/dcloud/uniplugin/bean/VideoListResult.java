package io.dcloud.uniplugin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's videos (data of the video list request): the total count and the items.
 */
public class VideoListResult implements Serializable {

    private int totalCount;
    private List<ItemsDTO> items;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<ItemsDTO> getItems() {
        return items;
    }

    public void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    /**
     * One video. Two items are the same video when their ids are equal, so a selection restored from JSON
     * matches the loaded list.
     */
    public static class ItemsDTO implements Serializable {

        private String id;
        private String title;
        private String coverUrl;
        private String videoUrl;
        /** Seconds. */
        private int videoDuration;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ItemsDTO)) {
                return false;
            }
            ItemsDTO other = (ItemsDTO) o;
            return id != null && id.equals(other.id);
        }

        @Override
        public int hashCode() {
            return id == null ? 0 : id.hashCode();
        }
    }
}
