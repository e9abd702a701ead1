/*
 * Fills NewsEntry's fields from one News item: id, content, link, date text and title are copied,
 * the date is parsed, and a short HTML excerpt is built. The featured, thumbnail and medium image
 * URLs, the image source and the width are each taken only when every link of the image's nested
 * metadata chain they need is non-null. The thumbnail, medium URL and source fall back to null;
 * the featured URL and width are then left as they were. A date that fails to parse leaves date
 * unset after the stack trace is printed.
 */
package unnamed;

import android.text.Html;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import net.welberen.app.SectionFragment;
import net.welberen.app.pro.News;

public final class NewsPostEntry extends NewsEntry {
    public NewsPostEntry(SectionFragment fragment, News news) {
        super();
        this.fragment = fragment;
        this.news = news;
        int excerptLength = 20;
        this.id = this.news.getId();
        this.content = this.news.getContent();
        this.link = this.news.getLink();
        this.dateText = this.news.getDate();
        // The featured URL needs the attachment metadata and the guid, but not the source that the
        // other image fields require.
        if (this.news.getImg() != null && this.news.getImg().getAttachmentMeta() != null && this.news.getImg().getGuid() != null) {
            this.featuredImageUrl = this.news.getImg().getGuid();
        }

        // Quoted 'T' is a literal separator; z parses a time zone, and for parsing it also accepts
        // an RFC 822 offset such as +0100.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ssz");

        try {
            this.date = format.parse(this.news.getDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        this.thumbUrl = null;
        // The thumbnail needs the source plus the full metadata, size and thumb chain; a missing
        // link keeps thumbUrl null.
        if (this.news.getImg() != null && this.news.getImg().getSource() != null && this.news.getImg().getAttachmentMeta() != null
                && this.news.getImg().getAttachmentMeta().getImageAttachmentSize() != null && this.news.getImg().getAttachmentMeta().getImageAttachmentSize().getFeaturedImageThumb() != null) {
            this.thumbUrl = this.news.getImg().getAttachmentMeta().getImageAttachmentSize().getFeaturedImageThumb().getUrl();
        }

        this.title = this.news.getTitle();
        this.mediumImageUrl = null;
        this.imageSource = null;
        if (this.news.getImg() != null && this.news.getImg().getSource() != null) {
            if (this.news.getImg().getAttachmentMeta() != null && this.news.getImg().getAttachmentMeta().getImageAttachmentSize() != null
                    && this.news.getImg().getAttachmentMeta().getImageAttachmentSize().getFeaturedImageMedium() != null) {
                this.mediumImageUrl = this.news.getImg().getAttachmentMeta().getImageAttachmentSize().getFeaturedImageMedium().getUrl();
            }

            if (this.news.getImg().getAttachmentMeta() != null) {
                // Width is copied only when metadata exists; without metadata, source is still
                // taken but imageWidth keeps its prior value.
                this.imageWidth = this.news.getImg().getAttachmentMeta().getWidth();
            }
            this.imageSource = this.news.getImg().getSource();
        }

        // Excerpt: the first 20 characters of the content followed by "..."
        StringBuilder builder = new StringBuilder();
        String contentText = this.news.getContent();
        int end;
        // Content of 35 characters gives end = 20; content "Kratko" of 6 characters gives end = 6
        // and the excerpt "Kratko...".
        if (this.news.getContent().length() > excerptLength) {
            end = excerptLength;
        } else {
            end = this.news.getContent().length();
        }

        String excerptText = contentText.substring(0, end);
        excerptText = builder.append(excerptText).append("...").toString();
        // Html.fromHtml turns the cut markup into styled Spanned text.
        this.excerpt = Html.fromHtml(excerptText);
    }

    final SectionFragment fragment;
    final News news;

}
