/*
 * Mutable model of a single comment: its id, author, creation time, plain-text body, reply target,
 * vote state and the optional parent link used for nesting.
 */
package com.ixnoto.model;

import android.text.Html;

import java.util.Date;

public class Comment {

    private int _id;

    private Date _createdAt;

    private String _body;

    private User _user;

    private int _toWhomUserId;

    private boolean _voted;

    private boolean _nested;

    private Integer _parentId;

    @Override
    public int hashCode() {
        // The hash comes from the id alone, so two comments with the same id hash alike.
        return new Integer(_id).hashCode();
    }

    public void setId(int id) {
        _id = id;
    }

    public int id() {
        return _id;
    }

    public void setCreatedAt(Date date) {
        _createdAt = date;
    }

    public Date createdAt() {
        return _createdAt;
    }

    public void setBody(String body) {
        // Parses the body as HTML and keeps only its text, so tags are dropped and entities such
        // as &amp; become plain characters.
        _body = Html.fromHtml(body).toString();
    }

    public String body() {
        return _body;
    }

    public void setToWhomUserId(int userId) {
        _toWhomUserId = userId;
    }

    public int toWhomUserId() {
        return _toWhomUserId;
    }

    public void setUser(User user) {
        _user = user;
    }

    public User user() {
        return _user;
    }

    public boolean isNested() {
        return _nested;
    }

    public void setNested(boolean isNested) {
        _nested = isNested;
    }

    /**
     * Null marks a top-level comment; CommentsPage groups comments by this value.
     */
    public void setParentId(Integer parentId) {
        _parentId = parentId;
    }

    public Integer parentId() {
        return _parentId;
    }

    public void setVoted(boolean isVoted) {
        _voted = isVoted;
    }

    public boolean voted() {
        return _voted;
    }
}
