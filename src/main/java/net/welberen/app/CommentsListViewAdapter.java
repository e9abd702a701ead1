/*
 * Supplies ListView rows for a post's comments from a list of CommentItem. getView inflates or
 * reuses a comment_row, formats it by whether the comment is a reply, and attaches a
 * ReplyDialogListener that carries this adapter, the row and the item. The public dialog, field
 * and button members are not assigned in this class. isConnected and POST forward to the hosting
 * context, which must therefore be a CommentsActivity.
 */
package net.welberen.app;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.List;

import unnamed.CommentItem;
import unnamed.ReplyDialogListener;

/**
 * Rows of a post's comments; replies (parent not "0") show indented under a "Odgovor" label.
 */
public class CommentsListViewAdapter extends BaseAdapter
{
	public Dialog			replyDialog;
	public EditText			replyAuthorField;
	public EditText			replyContentField;
	public Button			sendButton;
	public Button			cancelButton;
	public String			postId;
	public View				parentView;
	private Context			context;
	private List<CommentItem>	items;
	private SimpleDateFormat	dateFormat	= new SimpleDateFormat( "dd.MM.yyyy. HH:mm" );

	public CommentsListViewAdapter( Context context, List<CommentItem> items, String postId )
	{
		this.context = context;
		this.items = items;
		this.postId = postId;
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem( int position )
	{
		return items.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent )
	{
		// parentView keeps the ListView of the row built most recently.
		parentView = parent;
		View row = convertView;
		if( row == null )
		{
			row = LayoutInflater.from( context ).inflate( R.layout.comment_row, parent, false );
		}
		CommentItem item = items.get( position );
		// Only a parent of exactly "0" marks a top-level comment. Any other value, null included,
		// makes a reply.
		boolean reply = !"0".equals( item.parent );
		float density = context.getResources().getDisplayMetrics().density;
		// Paddings are given in dp and scaled to pixels. At density 2.0 a reply gets 80 px on the
		// left and a top-level row 16 px, with 16 px on every other side.
		row.setPadding( (int)( ( reply ? 40 : 8 ) * density ), (int)( 8 * density ), (int)( 8 * density ), (int)( 8 * density ) );
		// Background and label are set in both cases, so a recycled row that showed a reply loses
		// its grey background and its label.
		row.setBackgroundColor( reply ? 0xffeeeeee : 0x00000000 );
		row.findViewById( R.id.comment_reply_label ).setVisibility( reply ? View.VISIBLE : View.GONE );
		( (TextView)row.findViewById( R.id.comment_row_author ) ).setText( item.author );
		( (TextView)row.findViewById( R.id.comment_row_date ) ).setText( dateFormat.format( item.date ) );
		( (TextView)row.findViewById( R.id.comment_row_content ) ).setText( item.content );
		row.findViewById( R.id.comment_reply_button ).setOnClickListener( new ReplyDialogListener( this, row, item ) );
		return row;
	}

	public boolean isConnected()
	{
		// The cast requires the context to be a CommentsActivity. Any other context throws
		// ClassCastException.
		return ( (CommentsActivity)context ).isConnected();
	}

	public Boolean POST( String json )
	{
		return ( (CommentsActivity)context ).POST( json );
	}
}
