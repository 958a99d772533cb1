package com.solrivo.android.main.activity;

public final class DbHolder 
{
	public final DBhandlerActivity dbHandler;
	
	public DbHolder(DBhandlerActivity dbHandler) 
	{
		this.dbHandler = dbHandler;
	}
}
