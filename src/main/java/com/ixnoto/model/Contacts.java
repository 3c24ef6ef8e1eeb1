/*
 * Carries a user's contact links, from social networks to messenger ids and websites. Gson fills
 * it through the serialized names, and it passes between Android components as a Parcelable.
 * Parcel writes and reads share one fixed order, website first, which differs from the field
 * order, so both must change together. isEmpty tells whether any contact is set at all.
 */
package com.ixnoto.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Contacts implements Parcelable {
	/**
	 * The fields are public and also exposed through getters and setters; Gson fills each one by
	 * the JSON key in its annotation, not by the field name.
	 */
	@SerializedName("facebook")
	public String _facebook;
	@SerializedName("twitter")
	public String _twitter;
	@SerializedName("facebookpage")
	public String _facebookpage;
	@SerializedName("flickr")
	public String _flickr;
	@SerializedName("livejournal")
	public String _livejournal;
	@SerializedName("gtalk")
	public String _gtalk;
	@SerializedName("icq")
	public String _icq;
	@SerializedName("skype")
	public String _skype;
	@SerializedName("googleplus")
	public String _googleplus;
	@SerializedName("blog")
	public String _blog;
	@SerializedName("tumblr")
	public String _tumblr;
	@SerializedName("website")
	public String _website;

	/**
	 * Leaves every field null, which isEmpty reports as empty.
	 */
	public Contacts() {
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so the flag is 0.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// This order must match the parcel-reading constructor; swapping two writes would put,
		// say, the Twitter handle into the website field.
		parcel.writeString(_website);
		parcel.writeString(_twitter);
		parcel.writeString(_facebook);
		parcel.writeString(_facebookpage);
		parcel.writeString(_flickr);
		parcel.writeString(_livejournal);
		parcel.writeString(_gtalk);
		parcel.writeString(_icq);
		parcel.writeString(_skype);
		parcel.writeString(_googleplus);
		parcel.writeString(_blog);
		parcel.writeString(_tumblr);
	}

	/**
	 * Reads the strings back in the exact order in which writeToParcel wrote them.
	 */
	public Contacts(Parcel parcel) {
		_website = parcel.readString();
		_twitter = parcel.readString();
		_facebook = parcel.readString();
		_facebookpage = parcel.readString();
		_flickr = parcel.readString();
		_livejournal = parcel.readString();
		_gtalk = parcel.readString();
		_icq = parcel.readString();
		_skype = parcel.readString();
		_googleplus = parcel.readString();
		_blog = parcel.readString();
		_tumblr = parcel.readString();
	}

	/**
	 * Android looks up this static field by name to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<Contacts> CREATOR = new Parcelable.Creator<Contacts>() {
		public Contacts createFromParcel(Parcel in) {
			return new Contacts(in);
		}

		public Contacts[] newArray(int size) {
			return new Contacts[size];
		}
	};

	public boolean isEmpty() {
		// TextUtils.isEmpty treats null and "" alike, so all twelve fields must be null or blank,
		// and any one non-empty field makes this false.
		return TextUtils.isEmpty(_website) && TextUtils.isEmpty(_twitter)
				&& TextUtils.isEmpty(_facebook)
				&& TextUtils.isEmpty(_facebookpage)
				&& TextUtils.isEmpty(_flickr)
				&& TextUtils.isEmpty(_livejournal)
				&& TextUtils.isEmpty(_gtalk) && TextUtils.isEmpty(_icq)
				&& TextUtils.isEmpty(_skype)
				&& TextUtils.isEmpty(_googleplus)
				&& TextUtils.isEmpty(_blog) && TextUtils.isEmpty(_tumblr);
	}

	public String website() {
		return _website;
	}

	public String twitter() {
		return _twitter;
	}

	public String facebook() {
		return _facebook;
	}

	public String facebookpage() {
		return _facebookpage;
	}

	public String flickr() {
		return _flickr;
	}

	public String livejournal() {
		return _livejournal;
	}

	public String gtalk() {
		return _gtalk;
	}

	public String icq() {
		return _icq;
	}

	public String skype() {
		return _skype;
	}

	public String googleplus() {
		return _googleplus;
	}

	public String blog() {
		return _blog;
	}

	public String tumblr() {
		return _tumblr;
	}

	/**
	 * The setter parameters shadow the fields, hence the this. prefix.
	 */
	public void setWebsite(String _website) {
		this._website = _website;
	}

	public void setTwitter(String _twitter) {
		this._twitter = _twitter;
	}

	public void setFacebook(String _facebook) {
		this._facebook = _facebook;
	}

	public void setFacebookpage(String _facebookpage) {
		this._facebookpage = _facebookpage;
	}

	public void setFlickr(String _flickr) {
		this._flickr = _flickr;
	}

	public void setLivejournal(String _livejournal) {
		this._livejournal = _livejournal;
	}

	public void setGtalk(String _gtalk) {
		this._gtalk = _gtalk;
	}

	public void setIcq(String _icq) {
		this._icq = _icq;
	}

	public void setSkype(String _skype) {
		this._skype = _skype;
	}

	public void setGoogleplus(String _googleplus) {
		this._googleplus = _googleplus;
	}

	public void setBlog(String _blog) {
		this._blog = _blog;
	}

	public void setTumblr(String _tumblr) {
		this._tumblr = _tumblr;
	}
}
