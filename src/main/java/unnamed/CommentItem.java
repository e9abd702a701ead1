/*
 * Plain data holder for one comment, with public fields filled by subclasses such as CommentEntry.
 */
package unnamed;

import java.util.Date;

public class CommentItem {

    public String author;

    public Date date;

    public String content;

    public String parent;

    public Integer id;

    CommentItem() {
    }
}
