/*
 * Saves one raw JSON response per cache key and reads each back through the matching CacheUtils
 * parser. It then checks how JSON fields map to model fields. Finally it checks that a key with
 * nothing saved, or holding another kind of list, parses to an empty list.
 */
package com.belvatra.fendarix.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.belvatra.fendarix.model.ActivityItem;
import com.belvatra.fendarix.model.Advisory;
import com.belvatra.fendarix.model.AssociationItem;
import com.belvatra.fendarix.model.MessageItem;
import com.belvatra.fendarix.model.PartnerItem;
import com.belvatra.fendarix.model.StringPairC;

@RunWith(RobolectricTestRunner.class)
public class CacheUtilsTest {

	@Test
	public void eachCachedListComesBackFromTheSavedResponse() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The responses use single-quoted JSON, and the test expects each parser to accept it.
		CacheUtils.saveCache(ctx, "0", "{'resultCode':'1','activityList':[{'activityId':'7','name':'迎新晚会',"
				+ "'daysToStart':'3','imgUrl':'http://h/a.jpg','urgentFlag':'1','isInterested':'no'}]}");
		// The news list is saved with saveNewsCache under an empty key and read back with
		// getCache. It is not read with readCache.
		CacheUtils.saveNewsCache(ctx, "", "{'resultCode':'1','newsList':[{'newsId':'5','infoName':'通知',"
				+ "'clickRate':'9','associationName':'学生会','isListisTop':'yes'}]}");
		// The "news" key holds the news type list, which parseTags turns into id/name pairs.
		CacheUtils.saveCache(ctx, "news", "{'resultCode':'1','typeList':[{'id':'2','name':'校园'}]}");
		CacheUtils.saveCache(ctx, "association", "{'resultCode':'1','associationList':[{'associationId':'4',"
				+ "'shortName':'书法社','imgUrl':'http://h/s.jpg'}]}");
		CacheUtils.saveCache(ctx, "5", "{'message':'','resultCode':'1','list':[{'id':'7','msgID':'31',"
				+ "'remarks':'有人回复了你','msgType':'activitycomment'}]}");
		CacheUtils.saveCache(ctx, "1", "{'resultCode':'1','partnerList':[{'partnerId':'8','userName':'小王',"
				+ "'likeNum':'2','commentNum':'1','isStartTel':'yes','partnerCommentList3':"
				+ "[{'partnerCommenid':'3','userName':'小李','commentContent':'同去'}]}]}");

		List<ActivityItem> activities = CacheUtils.parseActivityList(CacheUtils.readCache(ctx, "0"));
		assertEquals("7", activities.get(0).id);
		assertEquals("迎新晚会", activities.get(0).name);
		assertEquals("http://h/a.jpg", activities.get(0).coverImage);

		Advisory news = CacheUtils.parseAdvisories(CacheUtils.getCache(ctx, "")).get(0);
		// All fields are joined so one assert checks them. Here hits comes from clickRate,
		// publisher from associationName and top from isListisTop.
		assertEquals("5 通知 9 学生会 yes", news.id + " " + news.name + " " + news.hits + " " + news.publisher + " " + news.top);

		StringPairC tag = CacheUtils.parseTags(CacheUtils.getCache(ctx, "news")).get(0);
		assertEquals("2 校园", tag.left + " " + tag.right);

		AssociationItem association = CacheUtils.parseAssociationList(CacheUtils.readCache(ctx, "association")).get(0);
		assertEquals("4 书法社 http://h/s.jpg", association.id + " " + association.name + " " + association.coverUrl);

		MessageItem message = CacheUtils.parseMessages(CacheUtils.readCache(ctx, "5")).get(0);
		// getMessageId returns msgID (31), not the list item's id (7), and getText returns
		// remarks.
		assertEquals("31 有人回复了你", message.getMessageId() + " " + message.getText());

		PartnerItem partner = CacheUtils.parsePartnerList(CacheUtils.readCache(ctx, "1")).get(0);
		// Here likeCount comes from likeNum, msgCount from commentNum and callable from
		// isStartTel.
		assertEquals("8 小王 2 1 yes", partner.id + " " + partner.userName + " " + partner.likeCount + " "
				+ partner.msgCount + " " + partner.callable);
		// The nested partnerCommentList3 entries become the partner's comments.
		assertEquals("小李", partner.getComments().get(0).getUserName());

		// nothing saved, or another kind under the same key: an empty list
		assertEquals(0, CacheUtils.parseActivities(CacheUtils.readCache(ctx, "3")).size());
		// Key "5" holds a message list, so the partner parser finds no partners in it.
		assertEquals(0, CacheUtils.parsePartners(CacheUtils.readCache(ctx, "5")).size());
	}
}
