/*
 * A ViewPager adapter that keeps one fragment per page position. When a page is destroyed, it
 * saves that fragment's state, so the next fragment createFragment makes for that position starts
 * from it. Two position-indexed lists hold live fragments and saved states, padded with nulls as
 * positions grow. instantiateItem and destroyItem only queue adds and removes on one shared
 * transaction; finishUpdate commits and executes it at the end of each pager update.
 * setPrimaryItem moves menu visibility and the user-visible hint to the current page.
 */
package com.garvalio.lehelper.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class FragmentStateListPagerAdapter extends PagerAdapter{
	 private final FragmentManager fragmentManager;
	    /**
	     * Opened by the first add or remove in a pager update and reset to null by finishUpdate.
	     */
	    private FragmentTransaction transaction = null;
	    /**
	     * Indexed by page position. An entry is null where no state has been saved.
	     */
	    private final ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
	    /**
	     * Indexed by page position. Null means the page has no live fragment.
	     */
	    private final ArrayList<Fragment> fragments = new ArrayList<>();
	    /**
	     * The only page whose menu and user-visible hint are switched on.
	     */
	    private Fragment currentPrimary = null;

	    /**
	     * Return the Fragment associated with a specified position.
	     */
	    public abstract Fragment createFragment(int position);
	    
	    public FragmentStateListPagerAdapter(FragmentManager fragmentManager) {
	        this.fragmentManager = fragmentManager;
	    }
	    
	    @Override
	    public void startUpdate(ViewGroup container) {
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        // If we already have this item instantiated, there is nothing to do.
	    	if(fragments.size() > position) {	    		
	    		Fragment fragment = fragments.get(position);
	    		if(fragment != null) {
	    			return fragment; // fragment already exists
	    		}
	    	}
	        
            if (this.transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }

            // A fresh fragment is built every time. State saved from a destroyed page at the same
            // position is applied before it is added.
            Fragment fragment = createFragment(position);
            
            if (savedStates.size() > position) {
                Fragment.SavedState savedState = savedStates.get(position);
                if (savedState != null) {
                    fragment.setInitialSavedState(savedState);
                }
            }
            // Pads with nulls so set(position) is valid. For example, size 1 and position 3 add
            // three nulls, giving size 4.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            // New pages start hidden; setPrimaryItem makes the current one visible.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            
            fragments.set(position, fragment);
            // The fragment is added to the pager's own container id, so its view becomes a child
            // of the pager.
            transaction.add(container.getId(), fragment); 
            
            
	        return fragment;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        Fragment fragment = (Fragment) object;
	        
            if (this.transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            
            // Same null padding as in instantiateItem, so the state can be stored at this
            // position.
            while (savedStates.size() <= position) {
                savedStates.add(null);
            }
            
            // The state is saved before the queued remove is committed, while the fragment is
            // still in the FragmentManager; saveFragmentInstanceState throws for a fragment that
            // is not.
            savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
            // Clearing the slot makes the next instantiateItem for this position build a new
            // fragment from the saved state.
            fragments.set(position, null);

            transaction.remove(fragment);
	    }

	    @Override
	    public void setPrimaryItem(ViewGroup container, int position, Object object) {
	        Fragment fragment = (Fragment)object;
	        // Does nothing when the same page stays primary, so the hints are not toggled on every
	        // call.
	        if (fragment != currentPrimary) {
	            if (currentPrimary != null) {
	                currentPrimary.setMenuVisibility(false);
	                currentPrimary.setUserVisibleHint(false);
	            }
	            if (fragment != null) {
	                fragment.setMenuVisibility(true);
	                fragment.setUserVisibleHint(true);
	            }
	            currentPrimary = fragment;
	        }
	    }

	    @Override
	    public void finishUpdate(ViewGroup container) {
	        // commitAllowingStateLoss lets the commit run even after the host has saved its state,
	        // at the risk of the change being lost on restore. executePendingTransactions runs it
	        // immediately, so fragment views exist for isViewFromObject.
	        if (this.transaction != null) {
	            transaction.commitAllowingStateLoss();
	            this.transaction = null;
	            this.fragmentManager.executePendingTransactions();
	        }
	    }
	    

	    /**
	     * Matches on the fragment's view identity. A fragment whose view has not been created yet
	     * matches no page view.
	     */
	    @Override public boolean isViewFromObject(View view, Object object) { 
	    	Fragment fragment = (Fragment) object;
	    	View fragView = fragment.getView();
	        return fragView == view; 
	    }

	    
	    /**
	     * Delegates the position decision to ItemPositionHelper.
	     */
	    @Override
	    public int getItemPosition(Object object) {
	        return ItemPositionHelper.getItemPosition(object);
	    }

	    
}
