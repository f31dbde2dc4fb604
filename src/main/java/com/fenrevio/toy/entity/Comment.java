/*
 * Holds one comment: id, author, content and create text. CommentAdapter shows author, content and
 * create in its row, and does not display the id.
 */
package com.fenrevio.toy.entity;

public class Comment {
	public String id;
	public String author;
	public String content;
	public String create;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreate() {
		return create;
	}

	public void setCreate(String create) {
		this.create = create;
	}

}
