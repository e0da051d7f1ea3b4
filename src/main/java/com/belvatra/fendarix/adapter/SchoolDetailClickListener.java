/*
 * Opens SchoolDeatilActivity for the school whose position is stored in the clicked view's tag,
 * sending that school's name and id as the "schoolname" and "schoolid" extras.
 */
package com.belvatra.fendarix.adapter;

import android.content.Intent;
import android.view.View;

import com.belvatra.fendarix.activity.SchoolDeatilActivity;

class SchoolDetailClickListener implements View.OnClickListener {
    final SchoolAdapter adapter;
    
    SchoolDetailClickListener(SchoolAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the Integer set by SchoolAdapter.getView; turning it into text and parsing it
        // back gives the position in the adapter's current list.
        int position = Integer.parseInt(v.getTag().toString());
        Intent intent = new Intent(adapter.context, SchoolDeatilActivity.class);
        intent.putExtra("schoolname", adapter.getSchool(position).name);
        intent.putExtra("schoolid", adapter.getSchool(position).id);
        adapter.context.startActivity(intent);
    }
}
