/*
 * Wraps the iFlytek speech SDK behind one shared instance that both speaks text and turns speech
 * into text. Init registers the app ID and builds the synthesizer and recognizer, so it must run
 * before playerSound or listenSound. Each SDK callback becomes an integer status sent to whichever
 * player or listen listener is registered at that moment. Recognized text is gathered into a
 * buffer across partial results and delivered whole when the last result arrives.
 */
package com.garrovio.MFPParking.libs.tts;

import com.ice.util.ICEJson;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.garrovio.MFPParking.MyApplication;

/***********************************************************************************************
 * 用于科大讯飞语音服务
 * 功能：讯飞语音合成、听取语音转文字功能
 * *********************************************************************************************/
public class IflytekTTSFunction {
	
	/**
	 * Created lazily on the first getInstance call and then handed to every caller, so registered
	 * listeners are shared by all of them.
	 */
	private static IflytekTTSFunction iflytekTTSFunction = null;
	private IflytekTTSListenListener listenListener;
	private IflytekTTSPlayerListener playerListener;
	private SpeechSynthesizer ssTTS;
	private SpeechRecognizer srTTS;
	
	/**
	 * Recognized text of the current listening session; listenSound swaps in a fresh buffer and
	 * onResult appends to it.
	 */
	private StringBuffer tListen =  new StringBuffer();
	
	private IflytekTTSFunction (){ }
	
	public static IflytekTTSFunction getInstance (){
		
		if(iflytekTTSFunction == null){
			iflytekTTSFunction = new IflytekTTSFunction();
		}
		return iflytekTTSFunction;
	}
	
	/***********************************************************************************************
	 * 
	 * 功    能:初始化语音（可选择在线服务，本地服务，混合）
	 * ********************************************************************************************/
	public void Init (String tAppID, boolean bNetSynthesizer, boolean bNetRecognizer ){
		
		// Runs before the synthesizer and recognizer are created, so the SDK already holds the app
		// ID when they are built.
		SpeechUtility.createUtility(MyApplication.getContext(), "appid=" + tAppID);
		
		// An init listener is passed only when bNetSynthesizer is false; its onInit ignores the
		// code, and network mode passes null.
		this.ssTTS = SpeechSynthesizer
                .createSynthesizer(
                		MyApplication.getContext(), 
                		(bNetSynthesizer == true) ? null : new InitListener() {
						
						@Override
						public void onInit(int code) {	}
		});
		ssTTS.setParameter("voice_name","xiaoyan");//设置发音人
		ssTTS.setParameter("speed","50");//设置语速
		ssTTS.setParameter("volume","100");//设置音量，范围0~100
		
		// Same choice as the synthesizer: when bNetRecognizer is false an empty init listener is
		// passed, otherwise null.
		this.srTTS = SpeechRecognizer
				.createRecognizer(MyApplication.getContext(), 
								   (bNetRecognizer != true) ? new InitListener() {      	    
									                                  @Override
									                                    public void onInit(int code) {	
									                               	}
									                                } : null);

		srTTS.setParameter("domain", "iat");
        //语音识别应用领域（iat：普通文本听写）
		srTTS.setParameter("accent", "mandarin");
        srTTS.setParameter("asr_ptt", "0");
        srTTS.setParameter("sample_rate", "16000");
	}
	
	/**
	 * Replaces any earlier listener; with null, listen callbacks are dropped and onResult does not
	 * collect text.
	 */
	public void setIflytekTTSListenListener(IflytekTTSListenListener listener){
		
		this.listenListener = listener;
	}
	
	public void setIflytekTTSPlayerListener(IflytekTTSPlayerListener listener){
		
		this.playerListener = listener;
	}
	
	/**
	 * Passes no params, so any "params" value set by an earlier call stays on the synthesizer.
	 */
	public void playerSound(String playString){
		playerSound(playString, null);
	}
	public void playerSound(String playString, String params){
		
		if(params != null){
			ssTTS.setParameter("params", params);
		}
		// Player statuses sent below are 0 begin, 1 completed whatever the error argument holds, 2
		// paused and 3 resumed; stopPlayerSound adds 4.
		ssTTS.startSpeaking(playString, new SynthesizerListener() {
			
			@Override
	        public void onSpeakResumed() {
				
				if(playerListener != null){
					
					playerListener.playerStatus(3);
				}
			}

			@Override
			public void onSpeakProgress(int arg0, int arg1, int arg2) {
			}
			
			@Override
			public void onSpeakPaused() {
				
				if(playerListener != null){
					
					playerListener.playerStatus(2);
				}
			}
			
			@Override
			public void onSpeakBegin() {
				
				if(playerListener != null){
					
					playerListener.playerStatus(0);
				}
			}
			
			@Override
			public void onCompleted(SpeechError error) {
				
				if(playerListener != null){
					
					playerListener.playerStatus(1);
				}
			}
			
			@Override
			public void onBufferProgress(int arg0, int arg1, int arg2, String info) {
			}
		});
	}
	
	public void listenSound(int iLanguageType){
		
		// Only 0, 1 and 2 set a language; any other value sets nothing, so a language set by an
		// earlier call stays in effect.
		switch(iLanguageType){
		
			case 0: 
				srTTS.setParameter("language", "zh_cn");	
				break;
			case 1: 
				srTTS.setParameter("language", "zh_tw");
				break;
			case 2: 
				srTTS.setParameter("language", "en_us");
				break;
		}
				
		// A fresh buffer per session keeps text from an earlier recognition out of this one.
		tListen =  new StringBuffer();
		// Listen statuses sent below are 0 speech began, 1 speech ended, 2 last result and 5
		// error; stopListenSound adds 4 and cancelListenSound adds 3.
		srTTS.startListening(new RecognizerListener() {
			
			@Override
			public void onVolumeChanged(int volume) {
				
				if(listenListener != null){
					
					listenListener.onVolumeChanged(volume);
				}
			}
			
			@Override
			public void onError(SpeechError error) {

				if(listenListener != null){
					
					listenListener.listenStatus(5);
				}
			}
			
			@Override
			public void onResult(RecognizerResult result, boolean isLast) {
				
				if(listenListener != null){
					
					ICEJson jkjJson = new ICEJson ();
					jkjJson.parsingJson(result.getResultString());
					
					// The value at /ws is used as the entry count, and each entry's first cw word
					// is appended, so entries "停" and "车" give "停车".
					int nCount = jkjJson.getValueToInt("/ws");
					StringBuffer tBack =  new StringBuffer();
					
					for (int i = 0; i < nCount; ++i){
						tBack.append(jkjJson.getValue("/ws/"+ i +"/cw/0/w"));
					}
					
					// Partial results accumulate; only the last one sends status 2 and then the
					// whole text, so the listener sees the status before the result.
					tListen.append(tBack.toString());
					if(isLast){
						
						listenListener.listenStatus(2);
						listenListener.listenResult(tListen.toString());
					}				
				}
			}
			
			@Override
			public void onEvent(int eventType, int arg1, int arg2, String msg) {
				
			}
			
			@Override
			public void onEndOfSpeech() {
				
				if(listenListener != null){
					
					listenListener.listenStatus(1);
				}
			}
			
			@Override
			public void onBeginOfSpeech() {
				
				if(listenListener != null){
					
					listenListener.listenStatus(0);
				}
			}
		});
	}
	
	/***********************************************************************************************
	 * 
	 * 功    能:停止播放
	 * ********************************************************************************************/
	public void stopPlayerSound(){
		
		// Status 4 is sent only when speech was actually playing, so a stop while idle reports
		// nothing.
		if(ssTTS != null){
			
			if(ssTTS.isSpeaking()){
				
				ssTTS.stopSpeaking();
				
				if(playerListener != null){
					
					playerListener.playerStatus(4);
				}
			}
		}
	}
	
	public void stopListenSound(){
		
		// Needs Init to have run, since srTTS is used without a null check; status 4 is sent only
		// when a session was live.
		if(srTTS.isListening() ){
			
			srTTS.stopListening();
			
			if(listenListener != null){
				
				listenListener.listenStatus(4);
			}
		}
	}
	
	public void cancelListenSound(){
		
		// Unlike stopListening above, this path reports status 3, again only when a session was
		// live.
		if(srTTS.isListening() ){
			
			srTTS.cancel();
			
			if(listenListener != null){
				
				listenListener.listenStatus(3);
			}
		}
	}
	
	/**
	 * Stops playback, cancels recognition, then destroys the synthesizer; statuses 4 and 3 are
	 * reported only for whichever was active.
	 */
	public void Relase(){
		
		stopPlayerSound();
		cancelListenSound();
		
		ssTTS.destroy();	
	}
}
