/*
 * Listens to a navigation drawer for its DBhandlerActivity and acts only when the drawer finishes
 * opening; sliding, closing and state changes are ignored.
 */
package com.solrivo.android.main.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

public final class DbHolder implements DrawerLayout.DrawerListener
{
	/**
	 * The activity whose popups are dismissed, held for the listener's whole life.
	 */
	public final DBhandlerActivity dbHandler;
	
	public DbHolder(DBhandlerActivity dbHandler) 
	{
		this.dbHandler = dbHandler;
	}

	/** Popups of the screen close when the drawer opens over them. */
	@Override
	public void onDrawerOpened(@NonNull View drawerView)
	{
		dbHandler.dismissPopups();
	}

	@Override
	public void onDrawerSlide(@NonNull View drawerView, float slideOffset)
	{
	}

	@Override
	public void onDrawerClosed(@NonNull View drawerView)
	{
	}

	@Override
	public void onDrawerStateChanged(int newState)
	{
	}
}
