/*
 * Mutable record for one news post or category: text, dates, link and image URLs in public fields.
 * The package-private constructor limits subclasses to this package, and clone is Object's shallow
 * copy.
 */
package unnamed;

import android.text.Spanned;

import java.util.Date;

public class NewsEntry implements Cloneable {
  public String content;
  public String dateText;
  public Spanned excerpt;
  public String imageSource;
  public Integer imageWidth;
  public Integer id;
  public String link;
  public String mediumImageUrl;
  public String thumbUrl;
  public String title;
  public Date date;
  public String featuredImageUrl;

  NewsEntry() {
    super();
  }

  @Override
  protected Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
