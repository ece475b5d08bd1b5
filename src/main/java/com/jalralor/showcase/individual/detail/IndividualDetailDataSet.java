/*
 * Builds the ordered list of rows that IndividualDetailAdapter shows for one individual, reading
 * query results through the shared DatabaseHelper. call() adds, in this order: the speaker card
 * and a bookmark/note button row, an "About" header and bio when a bio exists, question and answer
 * rows, a "Docs" section gathering file answers, and a "Sessions" section. Each row is a Detail
 * whose getInt1 is an adapter subtype and whose string and int slots match what the adapter reads
 * for that subtype. A single cursor variable is reused across the queries, and any exception is
 * printed while the rows built so far are still returned.
 */
package com.jalralor.showcase.individual.detail;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.jalralor.showcase.custom_array.Detail;
import com.jalralor.showcase.databases.DatabaseHelper;
import com.jalralor.showcase.individual.IndividualQuery;
import com.jalralor.showcase.utility.KeyKeeper;
import com.jalralor.showcase.webServices.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class IndividualDetailDataSet implements Callable<List<Detail>>{
	
		
		/**
		 * These are filled from the first info row during call(). They are reused for the button
		 * title and the "About" header, and stay null when no info row is found.
		 */
		String firstName, lastName;
		protected Boolean hasrightPanel_ = false;
		protected Context context;
		protected int netCode;
		protected Activity getActivity;
		protected String key_id;
		
		
		
		
		
		
		/**
		 * The context is cast to Activity, so passing any other kind of Context throws
		 * ClassCastException here. hasrightPanel decides whether the speaker card uses
		 * SPEAKER_IMAGE or SPEAKER_INFO.
		 */
		public IndividualDetailDataSet(Context context_, int netcode, String key_id, Boolean hasrightPanel){		

			this.context = context_;
			this.netCode = netcode;
			this.getActivity = (Activity) context_;
			this.key_id = key_id;
			this.hasrightPanel_ = hasrightPanel;
			
			
		}
		

		
		@Override
		public List<Detail> call() throws Exception {

			
			
			
			int subTypeForBookmark;
			ArrayList<Detail> speakerAnswerHandouts = new ArrayList<>();
			
			// The bookmark subtype stored in the button row's int2 is 12 when netCode is 39 and 3
			// for any other value. The adapter passes it on to the bookmark and note listeners.
			if (netCode == 39){
				subTypeForBookmark = 12;
			}
			
			else{
				subTypeForBookmark = 3;
			}
			
			
			List<Detail> individualDetailItemList = new ArrayList<>(); //ArrayList to hold all items for an List
			// Both SQL strings are built up front for this key. The sessions query is only run at
			// the end, after the questions.
			String getIndividualInformation = IndividualQuery.getInstance(context).individualDetail(key_id);
			String getIndividualSessions = IndividualQuery.getInstance(context).speakerSessions(key_id);	
			
			
			
			Cursor cursor = null;
			try {
					String individualbio, individualCompany, individualPosition, individualParentKey, individualCredentials;
					String image_url;
					
					
					// attach() is called on the shared helper before any of the rawQuery calls
					// below.
					DatabaseHelper.getInstance(context).attach();
					
					
					//Individual Information
					cursor = DatabaseHelper.getInstance(context).db.rawQuery(getIndividualInformation, null);
			
					// When there are zero info rows, no card, button or bio is added, but the
					// question and session queries still run.
					int record = cursor.getCount();
			
					
					if (record != 0){
				
						if (cursor.moveToFirst()){

					
							firstName = cursor.getString(cursor.getColumnIndex("first_name"));
							lastName = cursor.getString(cursor.getColumnIndex("last_name"));
							individualbio = cursor.getString(cursor.getColumnIndex("description"));
							individualCompany = cursor.getString(cursor.getColumnIndex("company_name"));
							individualPosition = cursor.getString(cursor.getColumnIndex("title"));
							individualParentKey = cursor.getString(cursor.getColumnIndex("parent_key"));
							individualCredentials = cursor.getString(cursor.getColumnIndex("credentials"));
							// The image URL is looked up through the Image helper using
							// parent_key, not the individual's own key_id.
							image_url = Image.getInstance(context).getCrmImage(individualParentKey);
							
							// A first name "A" and last name "B" give the card name "B, A", while
							// the button row below uses "A B".
							String individualName = lastName + ", " + firstName;
							
							
							
							// Null credentials become "", so the adapter's isEmpty check leaves
							// the name without a suffix.
							if (TextUtils.isEmpty(individualCredentials)){
								individualCredentials = "";
							}
							
							
							Detail individualDetail_individualInfoItem1 = new Detail();
							
							// Both branches set string7 to the same URL; only the subtype stored
							// in int1 differs.
							if (hasrightPanel_){
								individualDetail_individualInfoItem1.setInt1(IndividualDetailAdapter.SPEAKER_IMAGE);
								individualDetail_individualInfoItem1.setString7(image_url);
							}
							
							else{
							individualDetail_individualInfoItem1.setInt1(IndividualDetailAdapter.SPEAKER_INFO);
							individualDetail_individualInfoItem1.setString7(image_url);
							}
							
							individualDetail_individualInfoItem1.setString1(individualName);
							individualDetail_individualInfoItem1.setString2(individualPosition);
							individualDetail_individualInfoItem1.setString3(individualCompany);
							// The adapter uses string4 as the key for the cached image file name
							// and for the mail or chat button listener.
							individualDetail_individualInfoItem1.setString4(key_id);
							individualDetail_individualInfoItem1.setString5(individualParentKey);	
							individualDetail_individualInfoItem1.setString6(individualCredentials);
							individualDetail_individualInfoItem1.setInt2(netCode);
							
							individualDetailItemList.add(individualDetail_individualInfoItem1); 
							
					
								
						
							
							
							
							
							
							
							// The button row always comes right after the card and before the bio.
							// Its int2 carries the bookmark subtype chosen above.
							Detail button = new Detail();		
							button.setInt1(IndividualDetailAdapter.BUTTON);
							
							button.setString1(key_id);
							button.setString2(firstName + " " + lastName);
							button.setInt2(subTypeForBookmark);
								
							individualDetailItemList.add(button);
							

							
							
							
						
								
							// A null or empty description skips both the header and the bio.
							// Otherwise the header reads "About " followed by the first name, for
							// example "About A".
							if (!TextUtils.isEmpty(individualbio)){
								//Make Header Section
								Detail individualDetail_headerItem = new Detail();
								individualDetail_headerItem.setInt1(IndividualDetailAdapter.SUB_HEADER);
								individualDetail_headerItem.setString1("About " + firstName);
								individualDetailItemList.add(individualDetail_headerItem);
							
							
								Detail individualDetail_contentItem = new Detail();
								individualDetail_contentItem.setInt1(IndividualDetailAdapter.SPEAKER_DESCRIPTION);
								individualDetail_contentItem.setString1(individualbio);
								
								individualDetailItemList.add(individualDetail_contentItem);	
							
							}
						
					}
					}	
						
						
					
			
				
					// The show key scopes both the question query and each per-question answer
					// query.
					String showKey = KeyKeeper.getInstance(context).getShowKey();				
					
					// The previous cursor is closed before the variable is reassigned, since the
					// reassignment would otherwise leave it open.
					cursor.close();
					cursor = DatabaseHelper.getInstance(context).db.rawQuery(IndividualQuery.speakerQuestion(showKey), null); //SpeakerQuestion
					int speakerQuestionRecord = cursor.getCount();
					
					
					
					// For each question, the answers for this individual are queried. The question
					// line is added only when it has at least one answer and a non-empty title.
					if (speakerQuestionRecord != 0){
						
						if (cursor.moveToFirst()){
							
							do {
								
								String questionKey = cursor.getString(cursor.getColumnIndex("key_id"));
								String question = cursor.getString(cursor.getColumnIndex("question_title"));
								// The question type is read once per question and applies to every
								// answer of that question.
								int questionType = cursor.getInt(cursor.getColumnIndex("QUESTION_TYPE"));
								
								
								
								String getSessionAnswerQuery = IndividualQuery.speakerAnswer(showKey, questionKey, key_id);
								// Each question gets its own answer cursor, which is closed after
								// its answers have been read.
								Cursor answerCursor = DatabaseHelper.getInstance(context).db.rawQuery(getSessionAnswerQuery, null);	
								
								int sessionAnswerRecord = answerCursor.getCount();
								
								
								if (sessionAnswerRecord != 0){
									
									
									
									
									if (!TextUtils.isEmpty(question)){ //If question is not empty
										
										Detail speakerQuestionItem = new Detail();
										speakerQuestionItem.setInt1(IndividualDetailAdapter.SPEAKER_QUESTION);
										speakerQuestionItem.setString1(question);
										individualDetailItemList.add(speakerQuestionItem); 
									}
								
									if(answerCursor.moveToFirst()){
								
										do {
								
											String answer = answerCursor.getString(answerCursor.getColumnIndexOrThrow("title"));
											
											String answerDescription = answerCursor.getString(answerCursor.getColumnIndex("description"));
											
											
											String answerHandoutKey = answerCursor.getString(answerCursor.getColumnIndex("handoutKey"));
											
											
											
											// Answers to type 9 questions go into the separate
											// handout list. The handoutKey goes in string2, and
											// the label is the answer title, or the description
											// when the title is empty.
											if (questionType == 9){ //File question: answer is a handout
												
												
												Detail speakerQuestionItem = new Detail();
												speakerQuestionItem.setAnswerHandout(true);
												speakerQuestionItem.setInt1(IndividualDetailAdapter.SPEAKER_DOCS);
												
												speakerQuestionItem.setString2(answerHandoutKey);
												
												if (TextUtils.isEmpty(answer)){
													speakerQuestionItem.setString1(answerDescription);
												}
												
												else{
													speakerQuestionItem.setString1(answer);
												}
												
				
												
												speakerAnswerHandouts.add(speakerQuestionItem);
												
												
											}
											
											 
										 	
											
											// This check runs regardless of the type check above.
											// Any answer with a non-empty title is also added
											// inline as a SPEAKER_QUESTION row, so a type 9 answer
											// with a title appears both inline and under Docs.
											if(!TextUtils.isEmpty(answer)){//Check if not empty
											
												
												Detail speakerQuestionItem = new Detail();
												speakerQuestionItem.setInt1(IndividualDetailAdapter.SPEAKER_QUESTION);
											
												if (TextUtils.isEmpty(answerDescription)){
													
													speakerQuestionItem.setString1(answer);
													
												}
												else{
													
													// A title "T" with description "D" gives the
													// two-line text "T\nD"; an empty description leaves
													// just "T".
													speakerQuestionItem.setString1(answer + "\n" + answerDescription);
												}
											
												
												individualDetailItemList.add(speakerQuestionItem); 
											
										
												
											}
												
										}

									while (answerCursor.moveToNext());
									}
						
								}
						
	
								answerCursor.close();
								
							}
					
	
						while (cursor.moveToNext());}
						
					
					
					}
					
					
					// Handouts are added after all question and answer rows, under a single "Docs"
					// header. No header is added when there are none.
					if (speakerAnswerHandouts.size() != 0){
						//Make Header Section
						Detail individualDetail_headerItem = new Detail();
						individualDetail_headerItem.setInt1(IndividualDetailAdapter.SUB_HEADER);
						individualDetail_headerItem.setString1("Docs");
						individualDetailItemList.add(individualDetail_headerItem);
						individualDetailItemList.addAll(speakerAnswerHandouts);
					}
				
					
	
				
				
				
					
					//Speaker Sessions
					cursor.close();
					// The "Sessions" header is added only when this query returns at least one
					// row.
					cursor = DatabaseHelper.getInstance(context).db.rawQuery(getIndividualSessions, null);
										
					int speakerSessionRecord = cursor.getCount();
					
							
					
					
					if (speakerSessionRecord != 0){
						
						//Make Header Section
						Detail individualDetail_headerItem = new Detail();
						individualDetail_headerItem.setInt1(IndividualDetailAdapter.SUB_HEADER);
						individualDetail_headerItem.setString1("Sessions");
						individualDetailItemList.add(individualDetail_headerItem);
					
						if (cursor.moveToFirst()){
						
							do {
						
								String getSessionStartTime = cursor.getString(cursor.getColumnIndex("class_start"));
					        	String getSessionEndTime = cursor.getString(cursor.getColumnIndex("class_end"));
					        	String getRoomName = cursor.getString(cursor.getColumnIndex("room_name"));	
					        	String getVenueName = cursor.getString(cursor.getColumnIndex("venue_name"));	
					        	String getTitle = cursor.getString(cursor.getColumnIndex("title"));
					        	String getSessionId = cursor.getString(cursor.getColumnIndex("key_id"));
					        	String getCancelledFlag = cursor.getString(cursor.getColumnIndex("flag_cancelled"));
					        	
					        	//Prevention of null value
					        	if (TextUtils.isEmpty(getTitle)){
					        		getTitle = "";
					        	}
					        	
					        	if (TextUtils.isEmpty(getSessionStartTime)){
					        		getSessionStartTime = "";
					        	}
					        	
					        	if (TextUtils.isEmpty(getSessionEndTime)){
					        		getSessionEndTime = "";
					        	}
					        	
					        	if (TextUtils.isEmpty(getRoomName)){
					        		getRoomName = "";
					        	}
					        	
					        	if (TextUtils.isEmpty(getVenueName)){
					        		getVenueName = "";
					        	}
					        	
					        	if (TextUtils.isEmpty(getSessionId)){
					        		getSessionId = "";
					        	}
					        	
					        	
					        	
					        	// The session is marked cancelled for any non-empty flag_cancelled
					        	// text, for example "1". A null or empty value leaves it false.
					        	Boolean cancelledFlag = false;
					        	
					        	if (!TextUtils.isEmpty(getCancelledFlag)){
					        		cancelledFlag = true;
					        	}
						        	
						        	
						        	
						        	
						        	// Every session row gets 10 in int2, next to the
						        	// SPEAKER_INVOLVED_SESSION subtype in int1.
						        	int sessionSubType = 10;
						        	
						        	Detail individualDetail_individualSessionItem = new Detail();
						        	
						        	//Set Sub Type
						        	individualDetail_individualSessionItem.setInt1(IndividualDetailAdapter.SPEAKER_INVOLVED_SESSION);
						        	individualDetail_individualSessionItem.setInt2(sessionSubType);
									
						        	//Set vales
						        	individualDetail_individualSessionItem.setString1(getTitle); //Session Title
									individualDetail_individualSessionItem.setString2(getSessionStartTime); //Session Start Time
									individualDetail_individualSessionItem.setString3(getSessionEndTime); //Session End Time
									individualDetail_individualSessionItem.setString4(getRoomName); //Session Room Name
									individualDetail_individualSessionItem.setString5(getVenueName); //Session Venue Name
									// The session key goes in string6, which the adapter passes to
									// BookmarkChecker for that row's icon.
									individualDetail_individualSessionItem.setString6(getSessionId);
									individualDetail_individualSessionItem.setaBoolean1(cancelledFlag);
													
									//add to ArrayList
									individualDetailItemList.add(individualDetail_individualSessionItem);
									
						        	
									}
					        
									while (cursor.moveToNext());
						}
					
					}
					
				
	        
    

				
				cursor.close();
			
			
			
			}
			catch (Exception e){
				// The exception is printed and not rethrown, so call() still returns what was
				// built. For example, a failure in the sessions query keeps the card, button, bio
				// and question rows.
				e.printStackTrace();
			}
			finally {
			    if (cursor != null) {
			        cursor.close();
			    
			    }
			}
			
			
			
			
			// The list returned is never null; it is empty when every query returns nothing or the
			// first query fails.
			return individualDetailItemList;
		}
		
	}
