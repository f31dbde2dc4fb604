/*
 * Fixes all four values at construction and offers getters only, so a FormFile cannot change
 * afterwards. A null passed to the constructor stays null.
 */
package com.fenrevio.toy.entity;

import java.io.File;

/**
 * 上传的文件：表单字段名、文件名、文件和类型
 */
public class FormFile {

	private String filename;
	private File file;
	private String parameterName;
	private String contentType;

	public FormFile(String filename, File file, String parameterName,
			String contentType) {
		this.filename = filename;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFilename() {
		return filename;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
